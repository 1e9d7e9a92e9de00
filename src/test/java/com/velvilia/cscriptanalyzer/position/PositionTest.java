package com.velvilia.cscriptanalyzer.position;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** J11 positions: offsets and lengths to line and column. */
public class PositionTest {
	
	@Test
	public void offsetsBecomeLinesAndColumns() {
		LineFinder lineFinder = new LineFinder("ab\ncd\n\nefg");
		assertEquals(4, lineFinder.getLinesCount());
		
		// "d\n\nef": from line 1, column 1 to line 3, column 1.
		Position position = new Position(4, 5, lineFinder);
		assertEquals("[1:1,3:1]", position.toString());
		assertEquals(3, position.getAfterEndOffset().getLineNumber());
		assertEquals(2, position.getAfterEndOffset().getCharacterInLine());
		assertEquals(2, position.getLength().getLineNumber());
		assertEquals(new Position(4, 5, lineFinder), position);
		
		// A line break belongs to the line it ends.
		Position lineBreak = new Position(5, 1, lineFinder);
		assertEquals("[1:2,1:2]", lineBreak.toString());
		assertTrue(position.contains(lineBreak));
		assertFalse(lineBreak.contains(position));
		assertTrue(position.intersects(lineBreak));
		assertFalse(new Position(0, 4).intersects(new Position(4, 2)));
	}
}
