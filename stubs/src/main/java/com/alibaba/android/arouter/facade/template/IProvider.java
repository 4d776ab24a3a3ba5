package com.alibaba.android.arouter.facade.template;

import android.content.Context;

/**
 * Stand-in for ARouter's service interface: a provider that ARouter hands out, initialized once.
 */
public interface IProvider {
    void init(Context context);
}
