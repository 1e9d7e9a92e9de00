/*
 * Named type that is also an identified code element, so name-based lookups can return it.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface ITypedef
         extends
            INamedType,
            ICodeElementWithIdentifier {

}
