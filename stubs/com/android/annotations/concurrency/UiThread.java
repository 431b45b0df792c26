// Stand-in for the Android annotation that marks code run on the UI thread.
package com.android.annotations.concurrency;

public @interface UiThread {
}
