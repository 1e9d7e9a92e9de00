package com.velvilia.cscriptanalyzer.elements.interfaces;

/**
 * The most basic building block in an expression aside being a constant value
 * literal e.g. 42 / 'f' / "abc"
 * Things like {42} etc. are also here
 *
 */
public interface ILiteral extends IExpression {

}
