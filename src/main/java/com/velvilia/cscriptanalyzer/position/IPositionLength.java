/*
 * Marker type for the length part of a position, with no members of its own.
 */
package com.velvilia.cscriptanalyzer.position;

public interface IPositionLength extends IPositionPart {
}
