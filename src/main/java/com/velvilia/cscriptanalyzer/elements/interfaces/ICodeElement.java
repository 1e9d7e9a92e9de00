package com.velvilia.cscriptanalyzer.elements.interfaces;

import com.velvilia.cscriptanalyzer.elements.others.ControlFlowStatus;

/**
 * A piece of code that can belong to a function and be checked against namespaces. Comments and
 * preprocessor directives extend only IElement, so they are not code elements.
 */
public interface ICodeElement extends IElementWithStrings {

    /**
     * Returns true in the following cases:
     * - element is not included in any namespace
     * - element is included in namespaces declared in a given order Examples:
     * true: (A::B::|C::D::|)(x) false: (B::A::|D::C::|)(x) true: (A::S::|)() t::r
     * false: ()()t::r Y::g false: ()(g)Y::g
     *
     * @return true if the code element has proper namespece (the possible
     *         namespace is included in possible namepsace given in id)
     */
    boolean hasProperNamesapce();

    /**
     * @return the function of which this element is a subelement or null if element
     *         is not found in any function
     */
    IFunction getFunction();

    /**
     * 
     * @return control statement status. It is returned if the control can or must
     *         go further to the next element.
     */
    ControlFlowStatus checkControlFlowStatus();
}
