/*
 * Holds the script and position of one reported problem and, at construction, the first stack
 * frame outside classes named like Problem, so getBeginningOfString can show which class and line
 * raised it; subclasses supply getType and toString.
 */
package com.velvilia.cscriptanalyzer.problems;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.position.IPosition;

import java.util.Objects;

public abstract class Problem {
    private CScript cScript;
    private IPosition position;
    private final StackTraceElement stackTraceElement;

    public Problem(CScript currentCScript, IPosition position) {
        this.cScript = Objects.requireNonNull(currentCScript);
        this.position = Objects.requireNonNull(position);
        this.stackTraceElement = Problem.findStackTraceElement();
    }

    // First stack frame whose class name does not contain "Problem", i.e. the code that reported the problem
    private static StackTraceElement findStackTraceElement() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Starts at 1 because index 0 is normally Thread.getStackTrace itself; frames of Problem
        // and its subclass constructors are then skipped by name.
        int i = 1;
        while (true) {
            String longClassName = stackTrace[i].getClassName();
            // Only the part after the last dot is tested, so the package name never affects the
            // match.
            String shortClassName = longClassName.substring(longClassName.lastIndexOf('.') + 1);
            if (!shortClassName.contains("Problem")) {
                return stackTrace[i];
            }
            i++;
        }
    }

    public CScript getCScript() {
        return cScript;
    }

    public IPosition getPosition() {
        return position;
    }

    public abstract ProblemType getType();

    @Override
    public abstract String toString();

    protected String getBeginningOfString() {
        return cScript + " " + position + " " + getType() + " {" + stackTraceElement.getClassName() + ":"
                + stackTraceElement.getLineNumber() + "}";
    }
}
