/*
 * Re-exports common.Common.url1 as a constant in this package.
 */
package com.learning.modelapplication;

public class CommonReplacedUrl {

    public static final String ReplacedUrl = common.Common.url1;

}
