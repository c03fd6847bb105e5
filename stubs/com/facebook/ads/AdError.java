/* Stand-in for the ad service: no ad account exists here, so an ad never loads. */
package com.facebook.ads;

/**
 * Carries no error code or message, unlike the library's AdError.
 */
public class AdError {
}
