/*
 * Read-only view of a possibly global, multi-part identifier that begins at an offset in a script.
 */
package com.velvilia.cscriptanalyzer.elementfinder.id;

import com.velvilia.cscriptanalyzer.cscript.CScript;

import java.util.List;

public interface IId {
    boolean isGlobal();
    int getPartCount();
    List<? extends IIdPart> getParts();
    IIdPart getLastPart();
    int getBeginningOffset();
    CScript getCScript();
}
