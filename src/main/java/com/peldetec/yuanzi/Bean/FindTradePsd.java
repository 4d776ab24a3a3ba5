package com.peldetec.yuanzi.Bean;

/**
 * The answer to an ID card or passport number that matches the user's real name; only its
 * presence is read.
 */
public class FindTradePsd {
}
