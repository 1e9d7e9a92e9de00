/*
 * Checks editor services over one script, CODE, which includes a product header, documents two of
 * its three globals, and defines a function using a global-qualified name, a recursive call and an
 * included function. The tests find the element under a caret and what it points to, list
 * completions, read documentation comments, walk the element tree and print element names. Carets
 * are character indexes into CODE, found with indexOf.
 */
package com.velvilia.cscriptanalyzer;

import static com.velvilia.cscriptanalyzer.TestScripts.analyse;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvilia.cscriptanalyzer.elementfinder.id.ExtractedIdInfo;
import com.velvilia.cscriptanalyzer.elementfinder.id.IId;
import com.velvilia.cscriptanalyzer.elements.interfaces.IComment;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElementWithIdentifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IFunction;
import com.velvilia.cscriptanalyzer.elements.interfaces.IIdElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IIdPartElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITranslationUnit;
import com.velvilia.cscriptanalyzer.elements.interfaces.IVariable;
import com.velvilia.cscriptanalyzer.elements.others.DocumentationFinder;
import com.velvilia.cscriptanalyzer.elements.others.TreeIterator;
import com.velvilia.cscriptanalyzer.position.Position;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.eclipse.cdt.core.dom.ast.IASTDeclaration;
import org.eclipse.cdt.core.dom.ast.gnu.cpp.GPPLanguage;
import org.eclipse.cdt.core.parser.DefaultLogService;
import org.eclipse.cdt.core.parser.FileContent;
import org.eclipse.cdt.core.parser.IncludeFileContentProvider;
import org.eclipse.cdt.core.parser.ScannerInfo;
import org.eclipse.cdt.internal.core.index.EmptyCIndex;
import org.junit.jupiter.api.Test;

/** J6 element at a position, J7 completion, J8 documentation, J10 outline, J11 positions. */
public class EditorTest {
	private static final String CODE = "#include \"internal/products.h\"\n"
			+ "/** The total. */\n"
			+ "int total;\n"
			+ "// plain\n"
			+ "int other;\n"
			+ "/**\n"
			+ " * Adds one\n"
			+ " * to the value.\n"
			+ " */\n"
			+ "int addOne(int value) {\n"
			+ "    int tmp = value + ::total;\n"
			+ "    int tLater = 2;\n"
			+ "    return addOne(tmp) + getProductCount();\n"
			+ "}\n";
	
	/**
	 * Adding one puts the caret inside the first match of text, so text must begin with the wanted
	 * id. From the innermost id part, the parents are walked up to the whole id.
	 */
	private static IIdElement idAt(ITranslationUnit unit, String text) {
		IElement element = unit.getElementAtPosition(new Position(CODE.indexOf(text) + 1));
		// The innermost element is the part of the id under the caret.
		assertTrue(element instanceof IIdPartElement);
		while (!(element instanceof IIdElement))
			element = element.getParent();
		return (IIdElement) element;
	}
	
	@Test
	public void caretFindsTheInnermostElementAndTheDeclarationItPointsTo() throws Exception {
		ITranslationUnit unit = analyse(CODE);
		
		// This text matches the use in ::total, not the declaration, which is followed by a
		// comment instead.
		IIdElement variableUse = idAt(unit, "total;\n    int tLater");
		IVariable total = unit.getSubElement(IVariable.class, "total");
		// The global-qualified use resolves to the global and yields its documentation comment.
		assertSame(total, variableUse.getPointedElements().getBestMatchingElement());
		assertEquals(List.of(total.getDocumentaryComment()), variableUse.getPointedDocumentaryComments());
		
		IIdElement call = idAt(unit, "addOne(tmp");
		IFunction addOne = unit.getSubElement(IFunction.class, "addOne");
		assertSame(addOne, call.getPointedElements().getBestMatchingElement());
		// Comment markers and leading stars are stripped, and the lines are joined with a newline.
		assertEquals("Adds one\nto the value.", call.getPointedDocumentaryComments().get(0).getContents());
		
		IIdElement included = idAt(unit, "getProductCount");
		// The call resolves into the unit of the included header, which is named by its file name
		// without the directory.
		assertEquals("products.h", included.getPointedElements().getBestMatchingElement().getRootElement().getName());
		assertEquals("Returns the number of products of the publication. ",
				included.getPointedDocumentaryComments().get(0).getContents());
		
		// A position past the end of the text hits no element.
		assertNull(unit.getElementAtPosition(new Position(CODE.length() + 10)));
	}
	
	/** The names of the declarations visible at the caret that match what is typed before it. */
	private static List<String> complete(ITranslationUnit unit, int caret) {
		ExtractedIdInfo typed = new ExtractedIdInfo(CODE, caret, unit.getSourceFile());
		// The last part of the typed id is quoted and followed by .*, so a typed prefix matches
		// every name that starts with it.
		IId id = typed.createRegexId(Pattern.quote(typed.getLastPart()) + ".*");
		// Names are deduplicated and sorted, so the result does not depend on how often or in what
		// order declarations are found.
		return unit.getElementAtPosition(new Position(caret)).getVisibleElements().findElements(id)
				.getAllMatchingElements().stream().map(IElement::getName).distinct().sorted()
				.collect(Collectors.toList());
	}
	
	@Test
	public void completionListsTheVisibleDeclarationsThatMatch() throws Exception {
		ITranslationUnit unit = analyse(CODE);
		// After the t of tmp, the locals tmp and tLater and the global total all start with t.
		assertEquals(List.of("tLater", "tmp", "total"), complete(unit, CODE.indexOf("tmp) +") + 1));
		// After ::t only global names are searched, so the locals drop out.
		assertEquals(List.of("total"), complete(unit, CODE.indexOf("::total") + 3));
		// At the start of the tLater declaration nothing is typed, so all visible names appear,
		// including those from the product header and the built-in headers, but not tLater itself.
		assertEquals(List.of("addOne", "getProductCount", "getProductName", "other", "print", "sqrt", "strlen",
				"tmp", "total", "value"), complete(unit, CODE.indexOf("    int tLater") + 4));
		
		ExtractedIdInfo qualified = new ExtractedIdInfo("x = a::b", 8, unit.getSourceFile());
		// A qualified id splits at ::, and without a leading :: it is not global.
		assertEquals(List.of("a", "b"), List.of(qualified.getParts()));
		assertFalse(qualified.isGlobal());
		// A single trailing colon leaves an empty last part.
		assertEquals("", new ExtractedIdInfo("x = a:", 6, unit.getSourceFile()).getLastPart());
		
		// Included units are namespaces, and the build-in headers hold a unit that holds them again.
		assertEquals(1, unit.findSubElements("getProductCount", true, false, false).size());
		assertEquals(1, unit.findSubElements("getProductCount", false, false, false).size());
	}
	
	@Test
	public void documentationCommentsAreLinkedAndFound() throws Exception {
		ITranslationUnit unit = analyse(CODE);
		IVariable total = unit.getSubElement(IVariable.class, "total");
		IFunction addOne = unit.getSubElement(IFunction.class, "addOne");
		List<IComment> comments = unit.getComments();
		// Comments are listed in source order, and each documentation comment is linked to its
		// element in both directions; the plain comment documents nothing.
		assertSame(comments.get(0), total.getDocumentaryComment());
		assertSame(total, comments.get(0).getDocumentedElement());
		assertNull(comments.get(1).getDocumentedElement());
		assertNull(unit.getSubElement(IVariable.class, "other").getDocumentaryComment());
		assertSame(addOne, comments.get(2).getDocumentedElement());
		assertEquals("Adds one\nto the value.", addOne.getDocumentaryComment().getContents());
		
		// CDT parses CODE plus one extra declaration that carries two comments, so
		// findDocumentation is tried on raw AST declarations, of which the include is not one.
		IASTDeclaration[] declarations = GPPLanguage.getDefault().getASTTranslationUnit(
				FileContent.create("", (CODE + "/** Deutsch */ /*enEN English */ int later;\n").toCharArray()),
				new ScannerInfo(), IncludeFileContentProvider.getEmptyFilesProvider(), EmptyCIndex.INSTANCE, 0,
				new DefaultLogService()).getDeclarations();
		assertEquals("The total. ", DocumentationFinder.findDocumentation(declarations[0]));
		assertNull(DocumentationFinder.findDocumentation(declarations[1]));
		assertEquals("Adds one\nto the value.", DocumentationFinder.findDocumentation(declarations[2]));
		// Of the untagged comment and the enEN-tagged one, the tagged one is chosen, without its
		// tag.
		assertEquals("English ", DocumentationFinder.findDocumentation(declarations[3]));
	}
	
	@Test
	public void outlineWalksTheTreeWithDepthsAndNames() throws Exception {
		ITranslationUnit unit = analyse(CODE);
		List<String> walked = new ArrayList<>();
		TreeIterator<IElement> iterator = unit.iterator();
		while (iterator.hasNext())
			walked.add(iterator.next().getName() + " " + iterator.getDepth());
		// The walk is depth first: each element's subtree comes before its next sibling, and depth
		// 1 marks a direct child of the unit.
		assertEquals(List.of("total 1", "int 2", "other 1", "int 2", "addOne 1", "addOne 2", "int 3", "value 3", "int 4",
				"tmp 2"), walked.subList(0, 10));
		assertEquals(List.of("getProductCount 7", "products.h 1", "<build-in headers> 1", "#include 1",
				"/*The total. */ 1", "/*plain*/ 1", "/*Adds one\nto the value.*/ 1"),
				walked.subList(walked.size() - 7, walked.size()));
		
		TreeIterator<IElement> skipping = unit.iterator();
		while (!(skipping.next() instanceof IFunction)) {
		}
		// outNext skips the subtree of addOne and moves on to its next sibling.
		assertEquals("products.h", skipping.outNext().getName());
		assertEquals(1, skipping.getDepth());
		
		List<String> shallow = new ArrayList<>();
		// The shallow iterator yields only the direct children of the unit, in the same order.
		unit.shallowIterator().forEachRemaining(element -> shallow.add(element.getName()));
		assertEquals(List.of("total", "other", "addOne", "products.h", "<build-in headers>", "#include",
				"/*The total. */", "/*plain*/", "/*Adds one\nto the value.*/"), shallow);
		
		IFunction addOne = unit.getSubElement(IFunction.class, "addOne");
		IVariable tmp = addOne.getSubElement(IVariable.class, "tmp");
		// The absolute form qualifies every name with :: and its enclosing names, while the
		// relative form reads like the declaration.
		assertEquals("::addOne::tmp::int ::addOne::tmp", tmp.getAbsoluteString());
		assertEquals("int tmp", tmp.getRelativeString());
		assertEquals("int addOne(int value)", addOne.getFullNameString());
		assertEquals("addOne::int addOne(int addOne::value)", addOne.getRelativeString());
	}
}
