/*
 * Describes the game back end on the same host as Game2Config. DOMAIN_GAME is a Domain-Name header
 * line in @Headers form, and NAME is its bare key.
 */
package com.peldetec.yuanzi.module.common.net.urlconfig;

import com.peldetec.yuanzi.module.common.net.INetConfig;

public class GameConfig implements INetConfig {
    public static final String DOMAIN_GAME = "Domain-Name: game";
    public static String NAME = "game";

    @Override
    public String getBaseUrl() {
        return "https://game.service-four.example/";
    }

    @Override
    public String getHost() {
        return "game.service-four.example";
    }
}
