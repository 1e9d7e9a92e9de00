/*
 * Marker type for the start or end point of a position, with no members of its own.
 */
package com.velvilia.cscriptanalyzer.position;

public interface IPositionOffset extends IPositionPart {
}
