/*
 * Records one line's number together with its first and last character offsets.
 */
package com.velvilia.cscriptanalyzer.position;

class Line {
	public int number;
	public int firstCharOffset;
	public int lastCharOffset;
	
	Line(int number, int firstCharOffset, int lastCharOffset) {
		this.number = number;
		this.firstCharOffset = firstCharOffset;
		this.lastCharOffset = lastCharOffset;
	}
	
	@Override
	public String toString() {
		// Leaves out the line number, so offsets 4 and 9 print as "4:9".
		return firstCharOffset+":"+lastCharOffset;
	}
}
