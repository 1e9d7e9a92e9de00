/*
 * Represents one #include directive in a translation unit. The directive is linked to the
 * translation unit it pulls in; that unit is handed in by the caller and is not resolved here. The
 * directive reports the fixed name "#include" and its whole position as its main part.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IIncludeDirective;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITranslationUnit;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTPreprocessorIncludeStatement;

public class IncludeDirective extends AbstractElement implements IIncludeDirective {

	/**
	 * Stored exactly as passed to the constructor and returned unchanged by
	 * getPointedTranslationUnit.
	 */
	private final ITranslationUnit pointedTranslationUnit; 

	//**********//**********//**********//

	public IncludeDirective(ITranslationUnit parent, IASTPreprocessorIncludeStatement node, ITranslationUnit pointedTranslationUnit)
			throws InterruptedException {
		super(parent, node);

		this.pointedTranslationUnit = pointedTranslationUnit;
	}

	//**********//**********//**********//**********// IInstruction interface

	@Override
	public List<Position> getPositionOfMainPart() {
		// TODO?!?!? : check usage and remove
		return Arrays.asList(getPosition());
	}

	//**********//**********//**********//**********// IIncludeDirective interface

	@Override
	public String getName() {
		return "#include";
	}

	@Override
	public ITranslationUnit getPointedTranslationUnit() {
		return pointedTranslationUnit;
	}

}
