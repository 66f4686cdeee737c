/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.constants.strg;

/** Host constants: the module uses none of its own from here. */
public interface StrgConstants
{
}
