// Stand-in for the platform's same-thread executor at its newer place: hands on to the one in the 2018.3 core.
package com.intellij.util.concurrency;

import java.util.concurrent.Executor;

public final class SameThreadExecutor {
  public static final Executor INSTANCE = com.intellij.concurrency.SameThreadExecutor.INSTANCE;
}
