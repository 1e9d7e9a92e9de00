/*
 * Marker interface that makes a block both a sub-element container and a code element.
 */
package com.velvilia.cscriptanalyzer.elements.interfaces;

public interface IBlock extends IContainer, ICodeElement {

}
