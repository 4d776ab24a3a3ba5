/*
 * Supplies the base URL that BaseApplication.isUseUrl selects: DOMAIN_QAMTRYOPJ's value when the
 * flag is false, and DOMAIN_DEFAULT's otherwise. The host is a fixed name without a scheme.
 */
package com.peldetec.yuanzi.module.common.net;

import com.peldetec.yuanzi.module.common.base.BaseApplication;
import com.peldetec.yuanzi.module.common.constants.DomainTag;

public class OnlineConfig implements INetConfig {

    @Override
    public String getBaseUrl() {
        if (!BaseApplication.isUseUrl) {
            return DomainTag.DOMAIN_QAMTRYOPJ.getValue();
        } else {
            return DomainTag.DOMAIN_DEFAULT.getValue();
        }
    }

    @Override
    public String getHost() {
        return "online.service-two.example";
    }
}
