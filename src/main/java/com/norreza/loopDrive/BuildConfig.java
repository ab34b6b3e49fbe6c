package com.norreza.loopDrive;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
