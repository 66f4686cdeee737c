/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.constants;

/** Host constants: the module uses none of its own from here. */
public interface Constants
{
}
