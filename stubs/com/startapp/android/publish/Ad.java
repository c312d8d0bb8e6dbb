// Stand-in for the StartApp ad SDK: one ad.
package com.startapp.android.publish;

public class Ad {
}
