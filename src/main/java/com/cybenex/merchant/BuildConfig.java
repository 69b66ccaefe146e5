package com.cybenex.merchant;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
