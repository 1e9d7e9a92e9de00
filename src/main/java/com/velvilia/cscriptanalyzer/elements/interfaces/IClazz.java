package com.velvilia.cscriptanalyzer.elements.interfaces;

/**
 * For classes, structs and unions
 *
 */
public interface IClazz extends IBlockWithIdentifier, ITypedef, IDocumentableElement {

}
