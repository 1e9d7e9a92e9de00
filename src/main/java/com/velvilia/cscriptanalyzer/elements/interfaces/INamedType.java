package com.velvilia.cscriptanalyzer.elements.interfaces;

/**
 * This is a type that is declared with a name, e.g. struct, union, class
 *
 */
public interface INamedType extends ITypeElement {

}
