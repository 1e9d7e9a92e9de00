package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractPragma;
import com.velvilia.cscriptanalyzer.elements.interfaces.ICodeElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithStrings.NameStringStyle;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithStrings.NamespaceStringStyle;
import com.velvilia.cscriptanalyzer.elements.interfaces.IPragmaVariable;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITranslationUnit;
import com.velvilia.cscriptanalyzer.elements.types.IType;
import com.velvilia.cscriptanalyzer.elements.types.PlainPointerType;
import com.velvilia.cscriptanalyzer.elements.types.literal.CharLiteralType;
import com.velvilia.cscriptanalyzer.position.IPosition;
import com.velvilia.cscriptanalyzer.position.Position;
import com.velvilia.cscriptanalyzer.problems.syntax.IncorrectPragmaVariableNameProblem;
import com.velvilia.cscriptanalyzer.problems.syntax.UnknownPragmaProblem;

import java.nio.CharBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.dom.ast.IASTPreprocessorPragmaStatement;

public class PragmaVariable extends AbstractPragma implements IPragmaVariable {

    /**
     * Example: the message ' var "count" ' matches with group 1 "count". The quoted text may be
     * empty but may not contain a double quote.
     */
    private static final Pattern MESSAGE_PATTERN = Pattern
	    .compile("\\s*var\\s+\"([^\"]*)\"\\s*");

    /**
     * Identifier rule: a letter or underscore first, then letters, digits or underscores.
     */
    private static final Pattern NAME_PATTERN = Pattern
	    .compile("[A-Za-z_][A-Za-z_0-9]*");

    private static final IType TYPE = new PlainPointerType(new CharLiteralType());

    private final String name;
    private final IPosition positionOfName;

    public PragmaVariable(ITranslationUnit parent,
	    IASTPreprocessorPragmaStatement pragmaNode)
	    throws InterruptedException {
	super(parent, pragmaNode);
	final Matcher nameMatcher = MESSAGE_PATTERN.matcher(getMessage());
	if (!nameMatcher.matches()) {
	    getRootElement().getProblems().add(
		    new UnknownPragmaProblem(this, pragmaNode));
	}
	name = nameMatcher.group(1);
	if (!NAME_PATTERN.matcher(name).matches()) {
	    getRootElement().getProblems().add(
		    new IncorrectPragmaVariableNameProblem(this, pragmaNode));
	}
	final IPosition position = getPosition();
	// group() is the whole message, since matches() spans all of it.
	final int messageLength = nameMatcher.group().length();
	positionOfName = new Position(position.getAfterEndOffset()
		.getCharacter()
		- (messageLength - nameMatcher.start(1)), nameMatcher.group(1)
		.length());
    }

    @Override
    public IType getType() {
	return TYPE;
    }

    @Override
    public String getName() {
	return name;
    }

    @Override
    public IPosition getPositionOfName() {
	return positionOfName;
    }

    public static boolean pragmaDefinesVariable(
	    IASTPreprocessorPragmaStatement pragmaNode) {
	return MESSAGE_PATTERN.matcher(
		CharBuffer.wrap(pragmaNode.getMessage())).matches();
    }

    @Override
    public String getNamespaceString(NamespaceStringStyle style,
	    ICodeElement relativeTo, boolean addDoubleColonSuffix) {
	// The relativeTo and addDoubleColonSuffix arguments do not affect the result.
	if (style == NamespaceStringStyle.ABSOLUTE) {
	    return "::";
	}
	return "";
    }

    @Override
    public String getString(NamespaceStringStyle namespaceStyle,
	    NamespaceStringStyle typeNamespaceStyle, ICodeElement relativeTo,
	    NameStringStyle nameStyle, NameStringStyle parametersStyle) {
	String result = "";
	// Example with the TYPE name style and the absolute namespace style: the type name, a space,
	// "::" and then the name. The parameter and type-namespace styles do not change the output.
	if (nameStyle.type) {
	    result += TYPE.getName() + " ";
	}
	result += getNamespaceString(namespaceStyle, relativeTo, true);
	result += name;
	return result;
    }

    @Override
    public String getAbsoluteString() {
	return getString(NamespaceStringStyle.ABSOLUTE,
		NamespaceStringStyle.NONE, null, NameStringStyle.TYPE,
		NameStringStyle.PLAIN);
    }

    @Override
    public String getRelativeString() {
	return getString(NamespaceStringStyle.RELATIVE,
		NamespaceStringStyle.NONE, null, NameStringStyle.TYPE,
		NameStringStyle.PLAIN);
    }

    @Override
    public String getNameString(NameStringStyle nameStyle,
	    NameStringStyle parametersStyle) {
	return getString(NamespaceStringStyle.NONE, NamespaceStringStyle.NONE,
		null, nameStyle, parametersStyle);
    }

    @Override
    public String getFullNameString() {
	return getNameString(NameStringStyle.TYPE, NameStringStyle.PLAIN);
    }
}
