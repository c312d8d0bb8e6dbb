// Stand-in for AdColony's Google Mobile Ads mediation adapter: only its class is named.
package com.jirbo.adcolony;

public final class AdColonyAdapter {
}
