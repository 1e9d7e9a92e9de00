package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IPragma;
import com.velvilia.cscriptanalyzer.position.IPosition;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTPreprocessorPragmaStatement;

public abstract class AbstractPragma extends AbstractElement implements IPragma {
	
	private final String message;
	private final IPosition positionOfMessage;

	public AbstractPragma(IContainer parent, IASTPreprocessorPragmaStatement pragmaNode)
			throws InterruptedException {
		super(parent, pragmaNode);
		// Turns the message's char array into a String.
		this.message = new String(pragmaNode.getMessage());
		IPosition position = getPosition();
		int messageLength = pragmaNode.getMessage().length;
		// The message is taken to end the directive, so it starts messageLength characters before
		// the end; a directive ending at 40 with a 5-character message gives offset 35 and length
		// 5.
		this.positionOfMessage = new Position(
				position.getAfterEndOffset().getCharacter() - messageLength, messageLength);
	}
	
	@Override
	public List<? extends IPosition> getPositionOfMainPart() {
		return Arrays.asList(new Position[]{getPosition()});
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public IPosition getPositionOfMessage() {
		return positionOfMessage;
	}
}
