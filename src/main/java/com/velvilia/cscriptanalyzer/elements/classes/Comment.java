/*
 * Models one source comment, line or block, and stores its text without delimiters or shared line
 * decoration. The constructor classifies the comment by its opening characters and strips the
 * opening and, if present, the closing delimiter. It reports an unclosed block comment as a
 * problem and then formats the rest. A documented element may be linked later.
 */
package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IComment;
import com.velvilia.cscriptanalyzer.elements.interfaces.IDocumentableElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITranslationUnit;
import com.velvilia.cscriptanalyzer.position.Position;
import com.velvilia.cscriptanalyzer.problems.syntax.UnclosedCommentProblem;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.dom.ast.IASTComment;

public class Comment extends AbstractElement implements IComment {
	/**
	 * Group 1 runs from the first non-blank line to the last non-blank character, dropping the
	 * blank lines around it; e.g. "\n * text\n " yields " * text". All-whitespace input does not
	 * match, so trimEmptyLines returns "".
	 */
	private static final Pattern TRIM_EMPTY_LINES_PATTERN = Pattern
			.compile("(?:\\s*[\n\r]+)?([ \t]*\\S(?:.*\\S)?[ \t]*)(?:[\n\r]+\\s*)?", Pattern.DOTALL);
	private static final Pattern LONGEST_PREFIX_VALIDATION_PATTERN = Pattern.compile("([* \t]*)[^* \t]?.*");

	private final boolean multiline;
	private final boolean documentary;
	private final boolean weirdDocumentary;
	private final String contents;
	private IDocumentableElement documentedElement = null;

	public Comment(ITranslationUnit parent, IASTComment node, boolean mayBeWeirdDocumentary) throws InterruptedException {
		super(parent, node);

		String rawSignature = node.getRawSignature();

		multiline = rawSignature.startsWith("/*");

		int prefixLength;
		int suffixLength;
		if (multiline) {
			weirdDocumentary = mayBeWeirdDocumentary && rawSignature.startsWith("/*enEN");
			documentary = (weirdDocumentary || rawSignature.startsWith("/**"));
			prefixLength = (documentary ? (weirdDocumentary ? 6 : 3) : 2);

			if (rawSignature.endsWith("*/")) {
				suffixLength = 2;
			} else {
				suffixLength = 0;
				getRootElement().getProblems().add(new UnclosedCommentProblem(this));
			}
		} else {
			weirdDocumentary = false;
			documentary = false;
			prefixLength = 2;
			suffixLength = 0;
		}

		// Prefix and suffix may overlap, e.g. in "/**/"
		String rawContents = rawSignature.substring(prefixLength, Math.max(prefixLength, rawSignature.length() - suffixLength));

		contents = formatContents(rawContents);
	}

	private static String formatContents(String docComment) {
		docComment = trimEmptyLines(docComment);
		docComment = findLongestLinePrefix(docComment);

		return docComment;
	}

	private static String trimEmptyLines(String docComment) {
		Matcher trimEmptyLinesMatcher = TRIM_EMPTY_LINES_PATTERN.matcher(docComment);
		if (!trimEmptyLinesMatcher.matches()) {
			return "";
		}

		return trimEmptyLinesMatcher.group(1);
	}

	private static String findLongestLinePrefix(String docComment) {
		String[] lines = docComment.split("\r?\n\r?");
		if (lines.length == 0) {
			return docComment;
		}

		// Narrows the first line to the prefix shared by all lines; cutting to a shorter line's
		// length first keeps charAt in range.
		String longestPrefix = lines[0];

		for (String line : lines) {
			if (line.length() < longestPrefix.length()) {
				longestPrefix = longestPrefix.substring(0, line.length());
			}

			for (int charIndex = 0; charIndex != longestPrefix.length(); charIndex++) {
				if (longestPrefix.charAt(charIndex) != line.charAt(charIndex)) {
					longestPrefix = longestPrefix.substring(0, charIndex);
					break;
				}
			}
		}

		Matcher longestPrefixMatcher = LONGEST_PREFIX_VALIDATION_PATTERN.matcher(longestPrefix);

		longestPrefixMatcher.matches();
		// Reduces the shared prefix to its leading run of '*', space and tab, so text common to
		// all lines survives: " * ab" and " * ac" share " * a", but only " * " is stripped.
		longestPrefix = longestPrefixMatcher.group(1);

		int longestPrefixLength = longestPrefix.length();
		if (longestPrefixLength == 0) {
			return docComment;
		}

		for (int i = 0; i != lines.length; ++i) {
			// Every line starts with the shared prefix, so each substring is in range; the lines
			// are rejoined with "\n" whatever their original breaks were.
			lines[i] = lines[i].substring(longestPrefixLength);
		}

		StringBuilder result = new StringBuilder();
		boolean isFirst = true;
		for (String line : lines) {
			if (isFirst) {
				isFirst = false;
			} else {
				result.append("\n");
			}
			result.append(line);
		}

		return result.toString();
	}

	@Override
	public List<Position> getPositionOfMainPart() {
		return Arrays.asList(getPosition());
	}

	@Override
	public boolean isMultiLine() {
		return multiline;
	}

	@Override
	public boolean isDocumentary() {
		return documentary;
	}

	@Override
	public boolean isWeirdDocumentary() {
		return weirdDocumentary;
	}

	@Override
	public boolean isNormalDocumentary() {
		if (!documentary || weirdDocumentary) {
			return false;
		}

		return true;
	}

	@Override
	public String getContents() {
		return contents;
	}

	@Override
	public String getName() {
		return "/*" + getContents() + "*/";
	}

	@Override
	public IDocumentableElement getDocumentedElement() {
		return documentedElement;
	}

	@Override
	public void setDocumentedElement(IDocumentableElement documentedElement) {
		this.documentedElement = documentedElement;
	}
}
