package com.velvilia.cscriptanalyzer.elements.abstracts;

import com.velvilia.cscriptanalyzer.elementfinder.VisibleElements;
import com.velvilia.cscriptanalyzer.elements.enums.AccessModifier;
import com.velvilia.cscriptanalyzer.elements.interfaces.IBlock;
import com.velvilia.cscriptanalyzer.elements.interfaces.IContainer;
import com.velvilia.cscriptanalyzer.elements.interfaces.IElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.INamedElement;
import com.velvilia.cscriptanalyzer.elements.interfaces.IRootElement;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenException;
import com.velvilia.cscriptanalyzer.elements.others.FaultyChildrenExceptionToShow;
import com.velvilia.cscriptanalyzer.elements.others.IASTChildGetters;
import com.velvilia.cscriptanalyzer.position.IPosition;
import com.velvilia.cscriptanalyzer.position.LineFinder;
import com.velvilia.cscriptanalyzer.position.Position;
import com.velvilia.cscriptanalyzer.problems.Problem;
import com.velvilia.cscriptanalyzer.problems.general.ParseErrorProblem;
import com.velvilia.cscriptanalyzer.problems.syntax.SyntaxProblem;
import com.velvilia.cscriptanalyzer.problems.syntax.UnsupportedElementProblem;
import com.velvilia.cscriptanalyzer.settings.CScriptAnalyzerSettings;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.core.dom.ast.IASTProblemHolder;

/**
 * <p>
 * Abstract Element class inherited by all ICodeElement classes.
 * </p>
 * <p>
 * Basic constructor parameters: <br />
 * 	- IContainer parent - parent element holding new element <br />
 * 	- AccessModifier accessModifier - To internal configuration of access modifiers, add here NA (see AccessModifier enum) <br />
 * 	- IASTNode... nodes - Array of parsed elements for tracking problems and creating sub elements <br />
 * </p>
 *
 */
public abstract class AbstractElement implements IElement
{
	private static final AccessModifier DEFAULT_ACCESS_MODIFIER = AccessModifier.NA;
	
	private Position position;
	private IContainer parent;
	private AccessModifier accessModifier;
	
	public AbstractElement(IContainer parent, IASTNode... nodes) throws InterruptedException { this(parent, DEFAULT_ACCESS_MODIFIER, nodes); };
	public AbstractElement(IContainer parent, AccessModifier accessModifier, IASTNode... nodes) throws InterruptedException
	{
		// Thread.interrupted() clears the interrupt flag, so the InterruptedException thrown here
		// is the only remaining signal that the analysis was cancelled.
		if ( Thread.interrupted() )
			throw new InterruptedException();

		this.parent = parent;
		// The access modifier is required; passing null fails here with a NullPointerException.
		this.accessModifier = Objects.requireNonNull(accessModifier);
		// With no nodes the position stays null. calculateLineNumbers dereferences it, so such an
		// element needs setPosition before line numbers are computed.
		this.position = nodes.length == 0 ? null : new Position(nodes);
	}
	
	/**
	 * Creates Problem objects and adds them to problems list in RootElement.
	 * Throws FaultyChildrenException if problem occurs.
	 * @param nodes all IASTProblemHolder objects get extracted from these IASTNode objects
	 * @throws FaultyChildrenException
	 */
	protected void throwingCreateProblems(IASTNode... nodes) throws FaultyChildrenException { createProblems(true, nodes); }
	/**
	 * Creates Problem objects and adds them to problems list in RootElement.
	 * Does NOT throw an exception.
	 * Creates an APE for the current parent expression, if FaultyChildrenExceptionToShow is caught.
	 * @param nodes all IASTProblemHolder objects get extracted from these IASTNode objects
	 */
	protected void nonThrowingCreateProblems(IASTNode... nodes)
	{
		// With throwException false, createProblems never throws FaultyChildrenException itself.
		// These catches only handle exceptions raised by the calls it makes.
		try
		{
			createProblems(false, nodes);
		}
		catch (FaultyChildrenExceptionToShow e)
		{
			//Create APE
			getRootElement().getProblems().add(new ParseErrorProblem(this, e, e.getPosition()));			
		}
		catch (FaultyChildrenException e)
		{
			//Fall through and do nothing
		}
	}
	private void createProblems(boolean throwException, IASTNode... nodes) throws FaultyChildrenException
	{
		// An empty argument list is a programming error. It surfaces as an unchecked exception
		// that neither wrapper catches.
		if (nodes.length == 0)
			throw new IllegalArgumentException("Varrargs 'nodes' have to have at least one element!");

		List<Problem> problems = getRootElement().getProblems();
		
		List<IASTProblemHolder> problemHolders = new ArrayList<IASTProblemHolder>();
		for (IASTNode node : nodes)
			problemHolders.addAll(IASTChildGetters.getChildrenByClass(node, IASTProblemHolder.class));
		for (IASTProblemHolder problemHolder : problemHolders)
			problems.add(new SyntaxProblem(this, problemHolder));

		// Every syntax problem is added to the root list before this throws, so the problems stay
		// recorded even when construction is aborted.
		if ( throwException && !problemHolders.isEmpty() )
			throw new FaultyChildrenException();
	}

	@Override public IContainer getParent() { return parent; }
	/**
	 * Recursively find ancestor (parent, parent of parent, etc...) of specified type.
	 * @param ancestorClazz Class of wanted class
	 * @return Found ancestor of specified type. null if not found.
	 */
    @SuppressWarnings("unchecked")
    @Override
	public <T extends IElement> T getAncestorOfType(Class<T> ancestorClazz)
	{
		IContainer ancestor = getParent();
		if (ancestor == null)
			return null;
		else if (ancestorClazz.isInstance(ancestor))
			return (T) ancestor;
		else
			return ancestor.getAncestorOfType(ancestorClazz);
	}
    /**
     * Recursively find element or ancestor (parent, parent of parent, etc...) of specified type.
     * @param clazz Class of wanted class
     * @return Found element or ancestor of specified type. null if not found.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IElement> T getSmallestContainingElementOfType(Class<T> clazz)
    {
    	// Unlike getAncestorOfType, this element itself is checked first.
    	if (clazz.isInstance(this))
    		return (T) this;
    	else
    		return getAncestorOfType(clazz);
    }
	/**
	 * This walks up the parents until an element answers for itself. A detached element with a
	 * null parent throws a NullPointerException here.
	 */
	@Override public IRootElement getRootElement() { return getParent().getRootElement(); }
	
	@Override public void setParent(IContainer parent) { this.parent = parent; }
	
	@Override
	public String toString() { return getRootElement().getSourceFile() + ": " + getName(); }

	/**
	 * Ideally, every class inherting from AbstractElement should use a AccessModifierProvider,
	 * but right now most elements provide NA (not applicable) in the constructor. See AccessModifier enum.
	 */
	@Override
	public AccessModifier getAccessModifier() { return accessModifier; }

	@Override
	public Position getPosition() { return position; }
	
	protected void setPosition(Position position) { this.position = position; }

	/**
	 * Calculates line number/s of this element.
	 */
	protected void calculateLineNumbers(LineFinder lineFinder) {
	    calculateLineNumbers(
	        lineFinder,
	        0,
	        lineFinder.getLastLineNumber(),
	        0,
	        lineFinder.getLastLineNumber()
	    );
	}
	@Override
	public void calculateLineNumbers(LineFinder lineFinder, int firstLineNumber, int lastLineNumber, int estimatedFirstLineNum, int estimatedLastLineNum)
	{
	    position.calculateLineNumber(lineFinder, firstLineNumber, lastLineNumber, estimatedFirstLineNum, estimatedLastLineNum);
	    
	    if (this instanceof INamedElement) {
	        IPosition positionOfName = ((INamedElement) this).getPositionOfName();
	        // Only a concrete Position is recomputed, relative to this element's position. Other
	        // IPosition implementations are left as they are.
	        if (positionOfName != null && positionOfName instanceof Position) {
	            ((Position) positionOfName).calculateLineNumber(lineFinder, position);
	        }
	    }
	    
	    if (this instanceof IContainer) {
	        Iterator<? extends IElement> iterator = ((IContainer) this).shallowIterator();
	        int estimatedSize = ((IContainer) this).getSubElements().size();
	        calculateSubElementsLineNumbers(lineFinder, iterator, estimatedSize);
	    }
	}

    protected void calculateSubElementsLineNumbers(LineFinder lineFinder, Iterator<? extends IElement> iterator, int estimatedSize) {
        // Sub-elements are placed one after another inside this element's line range. Each one
        // gets an equal share of the lines still left as its estimated end.
        int firstLineNumber = position.getOffset().getLineNumber();
        int lastLineNumber = position.getEndOffset().getLineNumber();
        int i = 0;
        while (iterator.hasNext()) {
            IElement element = iterator.next();
            // Only direct children are numbered. Elements from the iterator that belong to another
            // parent are skipped and do not count towards i.
            if (element.getParent() == this) {
                int remainingLines = lastLineNumber - firstLineNumber;
                int numberOfRemainingElements = estimatedSize - i++;
                float ratio = (float) 1 / numberOfRemainingElements;
                // For example, lines 10 to 40 with 3 expected children: the first estimate is 10 +
                // 30/3 = 20. If that child ends on line 18, the next one gets 18 + 22/2 = 29.
                int estimatedLastLineNum = firstLineNumber + (int) (remainingLines * ratio);

                element.calculateLineNumbers(lineFinder, firstLineNumber, lastLineNumber, firstLineNumber, estimatedLastLineNum);
                // The next child starts searching on the line where this one ends, not the line
                // after, because two elements can share a line.
                firstLineNumber = element.getPosition().getEndOffset().getLineNumber();
            }
        }
    }
    

	/**
	 * Connect elements based on name (for example called function identifier (functions are added first) or type identifiers)
	 */
	@Override
	public void linkIds1(VisibleElements visibleElements) {}
	/**
	 * Connect elements based on name with already linked elements (for example function call parameters)
	 * @param visibleElements List of CodeElements (divided into categories) visible from current element (for example to solve called functions)
	 */
	@Override
	public void linkIds2(VisibleElements visibleElements, CScriptAnalyzerSettings analyzerSettings) {}
	/**
	 * This element only supports elements of knownClazzes, for others Problem 'UnsupportedElementProblem' is created.
	 */
	protected void createUnknownElements(IASTNode node, Class<?>[] knownClazzes)
	{
		List<Problem> problems = getRootElement().getProblems();
		// Only direct children of the node are checked; deeper descendants are not.
		for (IASTNode child : node.getChildren())
		{
			boolean isKnown = false;
			for (Class<?> knownClazz : knownClazzes)
				if ( knownClazz.isInstance(child) )
				{
					isKnown = true;
					break;
				}
			if ( !isKnown )
				problems.add(new UnsupportedElementProblem(this, child));
		}
	}
	
	@Override
	public VisibleElements getVisibleElements()
	{
		//Create stack of parent blocks
		Deque<IBlock> blockStack = new ArrayDeque<IBlock>(); //LIFO
		// The stack is filled from this element up to the root, so the outermost block ends up on
		// top.
		for (IElement element = this; element != null; element = element.getParent()) //Traverse all tree up
			if (element instanceof IBlock)
				blockStack.push((IBlock) element);
		//Add elements from each block to list of visible elements
		VisibleElements visibleElements = new VisibleElements();
		// Popping hands the outermost block to VisibleElements first and the innermost block last.
		while ( !blockStack.isEmpty() )
		{
			IBlock block = blockStack.pop();
			
			visibleElements.pushBlock(block);
		}
		
		return visibleElements;
	}
}
