/*
 * The weight of one ad source in a request. Adapters keep a list of these that nothing reads yet.
 */
package com.xiaomi.ad.mediation.internal;

public class DspWeight {
}
