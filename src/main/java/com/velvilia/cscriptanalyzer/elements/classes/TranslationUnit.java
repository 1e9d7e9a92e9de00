package com.velvilia.cscriptanalyzer.elements.classes;

import com.velvilia.cscriptanalyzer.TranslationUnitFactory;
import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.cscript.Include;
import com.velvilia.cscriptanalyzer.elementfinder.VisibleElements;
import com.velvilia.cscriptanalyzer.elements.abstracts.AbstractRootElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.ICodeElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IComment;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IPragma;
import com.velvilia.cscriptanalyzer.elements.interfaces.IPreprocessorDirective;
import com.velvilia.cscriptanalyzer.elements.interfaces.IRootElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITranslationUnit;
import com.velvilia.cscriptanalyzer.elements.others.DocumentationLinker;
import com.velvilia.cscriptanalyzer.elements.others.DummySourceFile;
import com.velvilia.cscriptanalyzer.elements.others.TreeIterator;
import com.velvilia.cscriptanalyzer.elements.others.TreeMergeIterator;
import com.velvilia.cscriptanalyzer.headerprovider.HeaderProviderException;
import com.velvilia.cscriptanalyzer.position.DummyPosition;
import com.velvilia.cscriptanalyzer.position.IPosition;
import com.velvilia.cscriptanalyzer.position.LineFinder;
import com.velvilia.cscriptanalyzer.position.Position;
import com.velvilia.cscriptanalyzer.problems.Problem;
import com.velvilia.cscriptanalyzer.problems.include.ErrorsInIncludeProblem;
import com.velvilia.cscriptanalyzer.problems.include.IncludeNotFoundProblem;
import com.velvilia.cscriptanalyzer.problems.include.IncorrectIncludeTypeProblem;
import com.velvilia.cscriptanalyzer.problems.syntax.UnknownPragmaProblem;
import com.velvilia.cscriptanalyzer.settings.CScriptAnalyzerSettings;
import com.velvilia.cscriptanalyzer.utils.mergeiterator.MergeIterator;
import com.velvilia.cscriptanalyzer.utils.todolist.ToDoList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.dom.ast.IASTComment;
import org.eclipse.cdt.core.dom.ast.IASTPreprocessorIncludeStatement;
import org.eclipse.cdt.core.dom.ast.IASTPreprocessorPragmaStatement;
import org.eclipse.cdt.core.dom.ast.IASTPreprocessorStatement;
import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;
import org.eclipse.core.runtime.CoreException;

public class TranslationUnit extends AbstractRootElement implements ITranslationUnit {
	/**
	 * The settings for the analysis.
	 */
	private final CScriptAnalyzerSettings settings;

	/**
	 * A to do list for all includes of this translation unit.
	 *
	 * It is used for parallelization. First, all includes are added to the to do
	 * list. Then, asynchronous calls can reserve an element from the to do list,
	 * process the include and mark it as done or remove the reservation when an
	 * exception occurs.
	 */
	private ToDoList<Include> includeToDoList = new ToDoList<>();
	/**
	 * Whether there are problems with the includes or not.
	 *
	 * It is true, if there are problems with
	 * {@link #createIncludes(TranslationUnitFactory) the creation of includes} or
	 * if one of the included file has problems itself.
	 */
	private boolean hasProblemsWithIncludes = false;

	/**
	 * Whether the semantic has already been checked.
	 */
	private boolean semanticChecked = false;

	/**
	 * The pre-processor statements (includes and macros) within this translation
	 * unit.
	 */
	private final List<IPreprocessorDirective> preprocessorStatements = new ArrayList<>();
	/**
	 * The comments within this translation unit.
	 *
	 * This includes documentaries.
	 */
	private final List<IComment> comments = new ArrayList<>();
	/**
	 * The pragmas within this translation unit.
	 */
	private final List<IPragma> pragmas = new ArrayList<>();

	/**
	 * Creates the root of an AST at the given AST node.
	 *
	 * This constructor never throws a
	 * {@link com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException
	 * FaultyChildrenException}, but instead returns a translation unit without the
	 * problematic sub-elements and adds problems to it.
	 *
	 * @param settings   the settings of an analysis ({@link #settings}).
	 * @param sourceFile the source file of this translation unit.
	 * @param node       the element in the tree of the C/C++ parser that rests at
	 *                   the beginning of the source file.
	 *
	 * @throws InterruptedException if this thread has been interrupted while
	 *                              analysing the AST.
	 */
	public TranslationUnit(CScriptAnalyzerSettings settings, CScript sourceFile, IASTTranslationUnit node)
			throws InterruptedException {
		super(sourceFile, node);
		this.settings = settings;

		// Problems are created first so that the line-number pass at the end of the constructor
		// also covers them.
		this.nonThrowingCreateProblems(node);
		String code = node.getRawSignature();
		LineFinder lineFinder = new LineFinder(code);

		this.createVariablesFromPragmas(node);
		this.nonThrowingCreateSubElements(node);

		// Includes are only queued here. Resolving them into translation units is deferred to
		// createIncludes, and until then no IncludeDirective exists for them.
		this.queueIncludes(node, lineFinder);
		this.createComments(node);

		// Line numbers are computed last, once this constructor has created every element and
		// problem. The LineFinder is built from the same raw signature whose offsets the positions
		// use.
		this.calculateLineNumbers(lineFinder);
		this.calculateSubElementsLineNumbers(lineFinder, preprocessorStatements.iterator(),
				preprocessorStatements.size());
		this.calculateSubElementsLineNumbers(lineFinder, comments.iterator(), comments.size());
		// Only Position instances get a line number; any other IPosition is left as it is.
		for (Problem problem : this.getProblems()) {
			IPosition position = problem.getPosition();
			if (position instanceof Position) {
				((Position) position).calculateLineNumber(lineFinder);
			}
		}
	}

	private void createVariablesFromPragmas(IASTTranslationUnit node) throws InterruptedException {
		for (IASTPreprocessorStatement preprocessorStatement : node.getAllPreprocessorStatements()) {
			if (preprocessorStatement instanceof IASTPreprocessorPragmaStatement) {
				IASTPreprocessorPragmaStatement pragmaNode = (IASTPreprocessorPragmaStatement) preprocessorStatement;

				if (PragmaVariable.pragmaDefinesVariable(pragmaNode)) {
					PragmaVariable pragmaVariable = new PragmaVariable(this, pragmaNode);
					this.pragmas.add(pragmaVariable);
				} else {
					this.getProblems().add(new UnknownPragmaProblem(this, pragmaNode));
				}
			}
		}
	}

	private void createComments(IASTTranslationUnit node) throws InterruptedException {
		Pattern emptyCodeFragmentPattern = Pattern.compile("\\s*", Pattern.DOTALL);
		String rawSignature = node.getRawSignature();
		// if lastWasNormalDocumentary is true, the current comment could be a weird
		// documentary
		boolean lastWasNormalDocumentary = false;
		// Starting at 0 means the first comment is compared against everything from the start of
		// the file.
		int afterEndOfLast = 0;
		for (IASTComment commentNode : node.getComments()) {
			// This expects getComments in ascending, non-overlapping offset order. Otherwise the
			// start would exceed the end and substring would throw.
			String codeBetweenComments = rawSignature.substring(afterEndOfLast,
					commentNode.getFileLocation().getNodeOffset());
			boolean thereIsNothingBetweenComments = emptyCodeFragmentPattern.matcher(codeBetweenComments).matches();
			// Only a comment right after a normal documentary, with nothing but whitespace
			// between, can be a weird documentary. "\n  " between them qualifies; "int x;" does
			// not.
			boolean canBeWeirdDocumentary = lastWasNormalDocumentary && thereIsNothingBetweenComments;
			Comment comment = new Comment(this, commentNode, canBeWeirdDocumentary);
			this.comments.add(comment);

			lastWasNormalDocumentary = comment.isNormalDocumentary();
			afterEndOfLast = comment.getPosition().getAfterEndOffset().getCharacter();
		}
	}

	private void queueIncludes(IASTTranslationUnit node, LineFinder lineFinder) {
		for (IASTPreprocessorIncludeStatement includeStatement : node.getIncludeDirectives()) {
			Include include = Include.create(includeStatement, lineFinder);
			// Include.create returns null for an include statement it cannot handle. Such an
			// include is never queued, so it gets no IncludeDirective.
			if (include == null) {
				this.getProblems()
						.add(new IncorrectIncludeTypeProblem(this.getSourceFile(), includeStatement, lineFinder));
				this.hasProblemsWithIncludes = true;
			} else {
				this.includeToDoList.addAction(include);
			}
		}
	}

	@Override
	public boolean areIncludesCreated() {
		return this.includeToDoList.isDone();
	}

	@Override
	@Deprecated
	public void createIncludes(TranslationUnitFactory translationUnitFactory) throws InterruptedException {
		Include include;
		while (true) {
			// Interruption is checked once per include, before a new one is reserved.
			if (Thread.interrupted()) {
				throw new InterruptedException();
			}
			// reserve the next include that is not yet processed; null when none is left
			include = this.includeToDoList.reserveNext();
			if (include == null)
				return;
			try {
				ITranslationUnit translationUnit;
				try {
					translationUnit = translationUnitFactory.getTranslationUnit(this.settings, include);
				} catch (CoreException | HeaderProviderException e) {
					translationUnit = null;
				}
				IncludeDirective includeDirective = new IncludeDirective(this, include.getIncludeStatement(), translationUnit);
				// A directive is recorded for every reserved include, resolved or not, so the
				// include statement can still be found by position. Several threads may work
				// through the includes, so the shared lists are changed under this unit's lock.
				synchronized (this) {
					this.preprocessorStatements.add(includeDirective);
				}
				if (translationUnit == null) {
					synchronized (this) {
						this.getProblems().add(new IncludeNotFoundProblem(this.getSourceFile(), include));
						this.hasProblemsWithIncludes = true;
					}
					// Must be marked done before continuing. Otherwise it stays reserved, the list
					// never becomes done, and checkSemantic throws.
					this.includeToDoList.markAsDone(include);
					continue;
				}

				// add subelement:
				synchronized (this) {
					this.addSubElement(translationUnit);
				}
				// tell other translation unit that we use it.
				translationUnit.addIncludingCScript(this.getSourceFile());

				this.includeToDoList.markAsDone(include);

				if (translationUnit.hasProblems()) {
					synchronized (this) {
						this.getProblems().add(new ErrorsInIncludeProblem(this.getSourceFile(), include));
						this.hasProblemsWithIncludes = true;
					}
				}
			} catch (Exception e) {
				// Releasing the reservation lets another call take this include again; the
				// exception is then passed on unchanged.
				this.includeToDoList.removeReservation(include);
				throw e;
			}
		}
	}

	@Override
	public List<ITranslationUnit> getTranslationUnits() {
		return this.getSubElements(ITranslationUnit.class);
	}

	@Override
	public boolean hasProblemsWithIncludes() {
		return this.hasProblemsWithIncludes;
	}

	@Override
	public void checkSemantic() throws InterruptedException {
		// Precondition: every queued include must be marked done, not just reserved.
		if (!this.includeToDoList.isDone()) {
			throw new IllegalStateException("Includes are not linked!");
		}

		// make sure the build-in headers for these settings exist:
		BuildInHeaders.getInstance(this.settings);

		// Together, the lock and the flag run the check at most once per instance, even with
		// concurrent callers. Setting the flag first makes a reentrant call on the same thread
		// return at once, since Java monitors are reentrant. If a later step throws, the flag
		// stays set and there is no retry.
		synchronized (this) {
			if (!this.semanticChecked) {
				this.semanticChecked = true;

				this.linkDocumentaryComments();

				// The build-in headers are added as a sub-element before the included root
				// elements are checked and ids are linked.
				this.addBuildInHeaders();

				// check the semantic of the included root elements:
				for (IRootElement rootElement : this.getSubElements(IRootElement.class)) {
					rootElement.checkSemantic();
				}

				// resolve ids of this container and its included elements:
				this.linkIds1(new VisibleElements());

				// The second linking pass runs after the first and gets a fresh VisibleElements of
				// its own.
				this.linkIds2(new VisibleElements(), this.getSettings());
			}
		}
	}

	private void linkDocumentaryComments() {
		DocumentationLinker documentationLinker = new DocumentationLinker(this);
		documentationLinker.linkDocumentation();
	}

	/**
	 * Adds the build-in headers as sub-element of this translation unit and adds
	 * a problem if they have problems themselves.
	 *
	 * @throws InterruptedException if the thread was interrupted while waiting for
	 *                              other threads to end.
	 */
	private void addBuildInHeaders() throws InterruptedException {
		BuildInHeaders buildInHeaders = BuildInHeaders.getInstance(this.settings);
		this.addSubElement(buildInHeaders);
		buildInHeaders.addIncludingCScript(this.getSourceFile());

		if (buildInHeaders.hasProblems()) {
			// No include statement exists for the build-in headers, so a placeholder source file
			// and position stand in.
			this.getProblems().add(new ErrorsInIncludeProblem(this.getSourceFile(),
					new DummySourceFile("included build-in headers"), new DummyPosition()));
			this.hasProblemsWithIncludes = true;
		}
	}

	@Override
	public int hashCode() {
		// Identity is the source file alone, consistent with equals. Two units for the same
		// CScript are equal regardless of settings or content.
		CScript sourceFile = this.getSourceFile();
		return sourceFile.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison: an instance of a subclass never equals a TranslationUnit.
		if (getClass() != obj.getClass()) {
			return false;
		}
		TranslationUnit other = (TranslationUnit) obj;

		CScript sourceFile = this.getSourceFile();
		CScript otherSourceFile = other.getSourceFile();
		return sourceFile.equals(otherSourceFile);
	}

	@Override
	public IElement getElementAtPosition(IPosition position) {
		if (this.getPosition().contains(position)) {
			MergeIterator<IElement> iterator = new MergeIterator<>(this.getComments().iterator(),
					this.getPreprocessorDirectives().iterator(), this.getPragmas().iterator());
			while (iterator.hasNext()) {
				IElement subElement = iterator.next();
				if (subElement instanceof IContainer) {
					IElement result = ((IContainer) subElement).getElementAtPosition(position);
					if (result != null) {
						return result;
					}
				} else if (subElement.getPosition().contains(position)) {
					return subElement;
				}
			}
			for (IElement subElement : this.getSubElements()) {
				// Only sub-elements whose parent is this unit are searched; sub-elements owned by
				// another element are skipped.
				if (subElement.getParent() == this) {
					if (subElement instanceof IContainer) {
						IElement result = ((IContainer) subElement).getElementAtPosition(position);
						if (result != null) {
							return result;
						}
					} else if (subElement.getPosition().contains(position)) {
						return subElement;
					}
				}
			}
			// No child contains the position, so the unit itself is the answer.
			return this;
		} else {
			return null;
		}
	}

	@Override
	public TreeIterator<IElement> iterator() {
		TreeIterator<IElement> codeElementsIterator = new TreeIterator<IElement>() {
			private final Iterator<ICodeElement> mainIterator;
			/**
			 * The iterator of the currently visited sub-element of {@link #mainIterator}, or
			 * {@code null} if the {@link #next() last returned element} is not a container
			 * or has no sub-elements or {@link #hasOutNext()} {@code == false}.
			 */
			private TreeIterator<IElement> secondaryIterator;
			/**
			 * The depth of the last returned element: 0 before the first {@link #next()} call, 1
			 * for a top-level element, and one more per nesting level.
			 */
			private int depth;

			{
				this.mainIterator = TranslationUnit.this.getSubElements().iterator();
				this.secondaryIterator = null;
				this.depth = 0;
			}

			@Override
			public boolean hasNext() {
				if (this.secondaryIterator == null && !this.mainIterator.hasNext()) {
					return false;
				}
				return true;
			}

			@Override
			public IElement next() {
				if (this.secondaryIterator == null) {
					IElement element = this.mainIterator.next();
					// A container without children gets no secondary iterator.
					if (element instanceof IContainer && !(element instanceof IRootElement)) {
						this.secondaryIterator = ((IContainer) element).iterator();
						if (!this.secondaryIterator.hasNext()) {
							this.secondaryIterator = null;
						}
					}
					this.depth = 1;
					return element;
				}
				IElement element = this.secondaryIterator.next();
				// The depth is taken before the secondary iterator may be dropped below.
				this.depth = this.secondaryIterator.getDepth() + 1;
				// Invariant: secondaryIterator is either null or has a next element, which keeps
				// hasNext a simple check.
				if (!this.secondaryIterator.hasNext()) {
					this.secondaryIterator = null;
				}
				return element;
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}

			@Override
			public int getDepth() {
				return this.depth;
			}

			@Override
			public boolean hasOutNext() {
				if (this.secondaryIterator == null) {
					return this.mainIterator.hasNext();
				}
				// secondaryIterator is inside a container:
				if (this.secondaryIterator.getDepth() == 0) {
					return this.mainIterator.hasNext();
				}
				return this.secondaryIterator.hasOutNext() || this.mainIterator.hasNext();
			}

			@Override
			public IElement outNext() {
				// outNext skips the rest of the current subtree. It stays inside a nested
				// container only while that container can still skip forward itself.
				if ((this.secondaryIterator != null && this.secondaryIterator.getDepth() != 0)
						&& this.secondaryIterator.hasOutNext()) {
					IElement element = this.secondaryIterator.outNext();
					this.depth = this.secondaryIterator.getDepth() + 1;
					if (!this.secondaryIterator.hasNext()) {
						this.secondaryIterator = null;
					}
					return element;
				}

				// Dropping the secondary iterator discards the rest of the current container.
				this.secondaryIterator = null;
				return this.next();
			}
		};
		return TreeMergeIterator.create(codeElementsIterator, this.getPreprocessorDirectives().iterator(),
				this.getComments().iterator(), this.getPragmas().iterator());
	}

	@Override
	public Iterator<IElement> shallowIterator() {
		return MergeIterator.create(this.getSubElements(), this.getPreprocessorDirectives(), this.getComments(),
				this.getPragmas());
	}

	@Override
	public CScriptAnalyzerSettings getSettings() {
		return this.settings;
	}

	@Override
	public List<IPreprocessorDirective> getPreprocessorDirectives() {
		return this.preprocessorStatements;
	}

	@Override
	public List<IComment> getComments() {
		return this.comments;
	}

	@Override
	public String getName() {
		return this.getSourceFile().getName();
	}

	@Override
	public List<IPragma> getPragmas() {
		return this.pragmas;
	}

}
