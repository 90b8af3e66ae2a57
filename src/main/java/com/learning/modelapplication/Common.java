/*
 * Empty class; the URLs used elsewhere come from common.Common, which is in a different package.
 */
package com.learning.modelapplication;

public class Common {
}
