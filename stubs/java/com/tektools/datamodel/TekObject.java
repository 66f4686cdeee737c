/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.datamodel;

/** A transfer object: one parsed record, or a data object keyed for the repository. */
public interface TekObject
{
    String getKey();
}
