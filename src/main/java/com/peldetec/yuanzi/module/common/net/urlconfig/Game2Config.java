/*
 * Describes the second game back end. DOMAIN_GAME is a Domain-Name header line written in Retrofit
 * @Headers form, and NAME is its bare key.
 */
package com.peldetec.yuanzi.module.common.net.urlconfig;

import com.peldetec.yuanzi.module.common.net.INetConfig;

public class Game2Config implements INetConfig {
    public static final String DOMAIN_GAME = "Domain-Name: game2";
    public static String NAME = "game2";

    @Override
    public String getBaseUrl() {
        return "https://game.service-four.example/";
    }

    @Override
    public String getHost() {
        return "game.service-four.example";
    }
}
