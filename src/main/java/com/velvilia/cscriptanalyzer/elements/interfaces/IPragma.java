package com.velvilia.cscriptanalyzer.elements.interfaces;

import com.velvilia.cscriptanalyzer.position.IPosition;

/**
 * 
 * Inspection mark that is not graded as comment:
 * - #pragma ...
 * - _vprintf
 *
 */
public interface IPragma extends IPreprocessorDirective {

    String getMessage();

    /**
     * The message has its own position, separate from the directive's overall position.
     */
    IPosition getPositionOfMessage();
}
