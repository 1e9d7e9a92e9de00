/*
 * Holds a character range together with its inclusive end offset and exclusive after-end offset,
 * and can add line and column numbers. A range comes from explicit offsets or from the file
 * locations of CDT AST nodes. Several locations collapse into one range, reaching from the
 * smallest start to the largest end. The constructors end in one of the two int constructors,
 * which store parts without line data. The LineFinder overloads then call calculateLineNumber,
 * which resolves the offset first, then the length from it, and finally rebuilds the end offsets
 * from both.
 */
package com.velvilia.cscriptanalyzer.position;

import java.util.Objects;

import org.eclipse.cdt.core.dom.ast.IASTFileLocation;
import org.eclipse.cdt.core.dom.ast.IASTNode;

public class Position extends AbstractPosition {

    PositionOffset offset;
    PositionLength length;
    /**
     * Last character of the range, inclusive; for an empty range it equals the start.
     */
    private PositionOffset endOffset;
    /**
     * First character after the range.
     */
    PositionOffset afterEndOffset;
    /**
     * Set when a calculateLineNumber overload finishes.
     */
    private boolean isLineNumberCalculated;

    public Position(IASTNode node, LineFinder lineFinder) {
        this(node);
        calculateLineNumber(lineFinder);
    }

    public Position(IASTNode firstNode, IASTNode lastNode, LineFinder lineFinder) {
        this(firstNode, lastNode);
        calculateLineNumber(lineFinder);
    }

    public Position(IASTNode[] nodes, LineFinder lineFinder) {
        this(nodes);
        calculateLineNumber(lineFinder);
    }

    /**
     * A single location is passed as both first and last, so the range is exactly its offset and
     * length.
     */
    public Position(IASTFileLocation fileLocation, LineFinder lineFinder) {
        this(fileLocation, fileLocation);
        calculateLineNumber(lineFinder);
    }

    public Position(IASTFileLocation firstFileLocation, IASTFileLocation lastFileLocation, LineFinder lineFinder) {
        this(firstFileLocation, lastFileLocation);
        calculateLineNumber(lineFinder);
    }

    public Position(IASTFileLocation[] fileLocations, LineFinder lineFinder) {
        this(fileLocations);
        calculateLineNumber(lineFinder);
    }

    public Position(int offset, int length, LineFinder lineFinder) {
        this(offset, length);
        calculateLineNumber(lineFinder);
    }

    public Position(int offset, LineFinder lineFinder) {
        this(offset);
        calculateLineNumber(lineFinder);
    }

    public Position(IASTNode node) {
        this(node.getFileLocation());
    }

    public Position(IASTNode firstNode, IASTNode lastNode) {
        this(firstNode.getFileLocation(), lastNode.getFileLocation());
    }

    public Position(IASTNode[] nodes) {
        this(getFileLocations(nodes));
    }

    public Position(IASTFileLocation fileLocation) {
        this(fileLocation.getNodeOffset(), fileLocation.getNodeLength());
    }

    /**
     * The range starts at the first location's offset, but the length runs from the earlier start
     * to the later end. For a first location at 10 with length 5 and a last location at 30 with
     * length 4, this gives offset 10 and length 24.
     */
    public Position(IASTFileLocation firstFileLocation, IASTFileLocation lastFileLocation) {
        this(firstFileLocation.getNodeOffset(), extractLength(new IASTFileLocation[] { firstFileLocation, lastFileLocation }));
    }

    /**
     * An empty array yields offset Integer.MAX_VALUE and a negative length, so the (int, int)
     * constructor throws IllegalArgumentException.
     */
    public Position(IASTFileLocation[] fileLocations) {
        this(extractOffset(fileLocations), extractLength(fileLocations));
    }

    public Position(int offset, int length) {
        // Negative input is rejected, and the line fields stay at -1 until calculateLineNumber
        // runs. For offset 4 and length 3, the end offset is 6 and the after-end offset is 7.
        if ((offset < 0) || (length < 0)) {
            throw new IllegalArgumentException("Values can not be less than 0!");
        }
        this.offset = new PositionOffset(offset);
        this.length = new PositionLength(length);
        this.endOffset = PositionPart.calcEndOffset(this.offset, this.length);
        this.afterEndOffset = PositionPart.calcAfterEndOffset(this.offset, this.length);
        this.isLineNumberCalculated = false;
    }

    public Position(int offset) {
        if (offset < 0) {
            throw new IllegalArgumentException("Offset can not be less than 0!");
        }
        this.offset = new PositionOffset(offset);
        this.length = new PositionLength(0);
        this.endOffset = PositionPart.calcEndOffset(this.offset, this.length);
        this.afterEndOffset = PositionPart.calcAfterEndOffset(this.offset, this.length);
        this.isLineNumberCalculated = false;
    }

    public void calculateLineNumber(LineFinder lineFinder) {
        Objects.requireNonNull(lineFinder);
        // The offset must be resolved first, because the length's line values are differences from
        // the offset's line and column.
        offset.calculateLineNumber(lineFinder);
        length.calculateLineNumber(offset, lineFinder);
        // The end offsets are rebuilt because the ones made at construction carried no line data.
        this.endOffset = PositionPart.calcEndOffset(this.offset, this.length);
        // A range whose last character is a line break ends on that break, not at column -1 of the
        // next line, so the end offset is looked up itself.
        if (this.endOffset.getCharacterInLine() < 0)
            this.endOffset.calculateLineNumber(lineFinder);
        this.afterEndOffset = PositionPart.calcAfterEndOffset(this.offset, this.length);
        this.isLineNumberCalculated = true;
    }

    public void calculateLineNumber(LineFinder lineFinder, IPosition estimation) {
        Objects.requireNonNull(lineFinder);
        Objects.requireNonNull(estimation);
        int firstLineNumber = estimation.getOffset().getLineNumber();
        int lastLineNumber = estimation.getEndOffset().getLineNumber();
        // The estimation's start line is the guess for both ends. If the estimation's line numbers
        // are -1, the finder falls back to searching every line.
        calculateLineNumber(lineFinder, firstLineNumber, lastLineNumber, firstLineNumber, firstLineNumber);
    }

    public void calculateLineNumber(LineFinder lineFinder, IPosition estimation, int estimatedBeginLine,
            int estimatedEndLine) {
        Objects.requireNonNull(lineFinder);
        Objects.requireNonNull(estimation);
        int firstLineNumber = estimation.getOffset().getLineNumber();
        int lastLineNumber = estimation.getEndOffset().getLineNumber();
        calculateLineNumber(lineFinder, firstLineNumber, lastLineNumber, estimatedBeginLine, estimatedEndLine);
    }

    public void calculateLineNumber(LineFinder lineFinder, int firstLineNumber, int lastLineNumber,
            int estimatedBeginLine, int estimatedEndLine) {
        Objects.requireNonNull(lineFinder);
        // The start is searched with estimatedBeginLine and the after-end offset with
        // estimatedEndLine, both within the same bounds.
        offset.calculateLineNumber(lineFinder, firstLineNumber, lastLineNumber, estimatedBeginLine);
        length.calculateLineNumber(offset, lineFinder, firstLineNumber, lastLineNumber, estimatedEndLine);
        this.endOffset = PositionPart.calcEndOffset(this.offset, this.length);
        if (this.endOffset.getCharacterInLine() < 0)
            this.endOffset.calculateLineNumber(lineFinder);
        this.afterEndOffset = PositionPart.calcAfterEndOffset(this.offset, this.length);
        this.isLineNumberCalculated = true;
    }

    @Override
    public IPositionOffset getOffset() {
        return offset;
    }

    @Override
    public IPositionOffset getEndOffset() {
        return endOffset;
    }

    @Override
    public IPositionOffset getAfterEndOffset() {
        return afterEndOffset;
    }

    @Override
    public IPositionLength getLength() {
        return length;
    }

    @Override
    public boolean isLineNumberCalculated() {
        return isLineNumberCalculated;
    }

    private static IASTFileLocation[] getFileLocations(IASTNode[] nodes) {
        IASTFileLocation[] result = new IASTFileLocation[nodes.length];
        for (int i = 0; i != nodes.length; ++i) {
            result[i] = nodes[i].getFileLocation();
        }
        return result;
    }

    private static int extractOffset(IASTFileLocation[] fileLocations) {
        // Starts at Integer.MAX_VALUE so that any real offset replaces it.
        int result = Integer.MAX_VALUE;
        for (IASTFileLocation fileLocation : fileLocations) {
            int start = fileLocation.getNodeOffset();
            if (start < result) {
                result = start;
            }
        }
        return result;
    }

    private static int extractLength(IASTFileLocation[] fileLocations) {
        int bestOffset = extractOffset(fileLocations);
        // Tracks the largest exclusive end. The length is that end minus the smallest start, so
        // any gaps between locations are included.
        int bestEndOffset = 0;
        for (IASTFileLocation fileLocation : fileLocations) {
            int offset = fileLocation.getNodeOffset();
            int endOffset = offset + fileLocation.getNodeLength();
            if (endOffset > bestEndOffset) {
                bestEndOffset = endOffset;
            }
        }
        return bestEndOffset - bestOffset;
    }

}
