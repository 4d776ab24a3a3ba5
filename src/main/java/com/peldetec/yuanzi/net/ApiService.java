package com.peldetec.yuanzi.net;

/**
 * The app's requests to the shop's back end, in the style of the mall's ApiService: RxJava 2
 * Observables of BaseResponse (or Calls of BaseBean), the token in the accessToken header, and
 * "Domain-Name: near" for the near-people back end. Each area adds its own.
 */
public interface ApiService {
}
