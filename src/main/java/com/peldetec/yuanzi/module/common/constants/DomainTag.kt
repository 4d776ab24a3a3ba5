/*
 * Lists the shop base URLs; because value is a var, assigning it changes the URL for every reader
 * of that constant for the rest of the process.
 */
package com.peldetec.yuanzi.module.common.constants

enum class DomainTag(var value: String) {
    /** 商城默认域名     */
    DOMAIN_DEFAULT("https://shop.example/"),

    /** 商城新域名    */
    DOMAIN_QAMTRYOPJ("https://shopapi.example/");

}
