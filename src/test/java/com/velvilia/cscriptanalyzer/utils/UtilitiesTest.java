package com.velvilia.cscriptanalyzer.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvilia.cscriptanalyzer.utils.cache.Cache;
import com.velvilia.cscriptanalyzer.utils.iasttreeprinter.IASTTreePrinter;
import com.velvilia.cscriptanalyzer.utils.mergeiterator.MergeIterator;
import com.velvilia.cscriptanalyzer.utils.multimap.ArrayHashMultiMap;
import com.velvilia.cscriptanalyzer.utils.multimap.HashMultiMap;
import com.velvilia.cscriptanalyzer.utils.multimap.MultiMap;
import com.velvilia.cscriptanalyzer.utils.multithreadedtask.MultithreadedTask;
import com.velvilia.cscriptanalyzer.utils.todolist.ToDoList;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.cdt.core.dom.ast.gnu.cpp.GPPLanguage;
import org.eclipse.cdt.core.parser.DefaultLogService;
import org.eclipse.cdt.core.parser.FileContent;
import org.eclipse.cdt.core.parser.IncludeFileContentProvider;
import org.eclipse.cdt.core.parser.ScannerInfo;
import org.eclipse.cdt.internal.core.index.EmptyCIndex;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** J12 utilities offered publicly. */
public class UtilitiesTest {
	
	@Test
	public void multiMapHoldsSeveralValuesPerKey() {
		// size counts mappings, not keys: "a" holds two values and "b" one, which gives 3.
		ArrayHashMultiMap<String, Integer> multiMap = new ArrayHashMultiMap<>();
		multiMap.put("a", 1);
		multiMap.put("a", 2);
		multiMap.put("b", 3);
		assertEquals(3, multiMap.size());
		// entrySet flattens the map into one key-value pair per stored value.
		assertEquals(Set.of(new SimpleEntry<>("a", 1), new SimpleEntry<>("a", 2), new SimpleEntry<>("b", 3)),
				multiMap.entrySet());
		assertEquals(3, multiMap.entrySet().size());
		assertEquals(List.of(1, 2, 3), multiMap.values().stream().sorted().collect(Collectors.toList()));
		// remove returns every value of the key in insertion order and drops them all from size,
		// so 3 − 2 leaves 1.
		assertEquals(List.of(1, 2), multiMap.remove("a"));
		assertEquals(1, multiMap.size());
		assertEquals("{b: 3}", multiMap.toString());
		
		// The collector keys each element by the function and keeps stream order within a key.
		MultiMap<Character, String> byInitial = Stream.of("apple", "banana", "avocado")
				.collect(MultiMap.collector(word -> word.charAt(0)));
		assertEquals(List.of("apple", "avocado"), byInitial.get('a'));
		assertEquals(3, byInitial.values().size());
		
		// A multimap whose collections keep each value once counts each mapping once.
		HashMultiMap<String, Integer, HashSet<Integer>> sets = new HashMultiMap<>() {
			// The two factory methods choose the outer map and the per-key collection, here a
			// HashSet.
			@Override
			protected HashMap<String, HashSet<Integer>> createEmptyMap() {
				return new HashMap<>();
			}
			
			@Override
			protected HashSet<Integer> createEmptyCollection() {
				return new HashSet<>();
			}
		};
		// Repeated values collapse in a HashSet: two puts of a→1 and two putAll of the remaining
		// {b: 3} leave only a→1 and b→3, so size is 2.
		sets.put("a", 1);
		sets.put("a", 1);
		sets.putAll(multiMap);
		sets.putAll(multiMap);
		assertEquals(2, sets.size());
	}
	
	@Test
	public void multithreadedTaskRunsOnEveryThread() throws Exception {
		AtomicInteger runs = new AtomicInteger();
		// doTask returns only after all three runs, since the count is read right away; zero
		// threads is rejected.
		MultithreadedTask.doTask(3, runs::incrementAndGet);
		assertEquals(3, runs.get());
		assertThrows(IllegalArgumentException.class, () -> MultithreadedTask.doTask(0, runs::incrementAndGet));
	}
	
	@Test
	public void treePrinterPrintsOneIndentedLinePerNode() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes sure the text is in the buffer when it is read; the finally block
		// restores the console even if parsing throws.
		System.setOut(new PrintStream(printed, true));
		try {
			// An empty include provider and empty index let CDT parse the snippet with no files.
			IASTTreePrinter.printTree(GPPLanguage.getDefault().getASTTranslationUnit(
					FileContent.create("", "int x;".toCharArray()), new ScannerInfo(),
					IncludeFileContentProvider.getEmptyFilesProvider(), EmptyCIndex.INSTANCE, 0, new DefaultLogService()));
		} finally {
			System.setOut(out);
		}
		// Each line holds the node's class, spaces, then its source text in quotes; a child is one
		// tab deeper than its parent.
		String[] lines = printed.toString().split("\n");
		assertEquals("CPPASTTranslationUnit     \"int x;\"", lines[0]);
		assertEquals("\tCPPASTSimpleDeclaration     \"int x;\"", lines[1]);
	}
	
	@Test
	public void cacheHandsAReservedKeyToOneCallerAtATime() throws Exception {
		// The first caller gets null and holds the reservation for "key".
		Cache<String, String> cache = new Cache<>(true);
		assertNull(cache.getOrReserve("key"));
		List<String> seen = new ArrayList<>();
		// Either start order ends with "value": before putReserved the waiter blocks, and after it
		// the value is already there.
		Thread waiter = new Thread(() -> {
			try {
				seen.add(cache.getOrReserve("key"));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		waiter.start();
		cache.putReserved("key", "value");
		// join makes the waiter's add visible before seen is checked.
		waiter.join();
		assertEquals(List.of("value"), seen);
		assertEquals("value", cache.remove("key", false));
		assertNull(cache.tryToGet("key"));
		// After remove, putReserved on a key nobody reserved throws.
		assertThrows(IllegalStateException.class, () -> cache.putReserved("key", "value"));
	}
	
	@Test
	@Timeout(10)
	public void cacheWakesTheCallersItHeldBackWhenAWaitForReservationsEnds() throws Exception {
		Cache<String, String> cache = new Cache<>(true);
		assertNull(cache.getOrReserve("reserved"));
		Thread waitingForAll = new Thread(() -> {
			try {
				cache.waitForAllReserved();
			} catch (InterruptedException e) {
				// ends the wait
			}
		});
		// While waitForAllReserved is in progress, a new getOrReserve on another key is held back.
		Thread heldBack = new Thread(() -> {
			try {
				cache.getOrReserve("other");
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		waitingForAll.start();
		// waitingForAll must already be waiting before heldBack starts, or heldBack could reserve
		// "other" without being held back.
		waitUntilWaiting(waitingForAll);
		heldBack.start();
		waitUntilWaiting(heldBack);
		// The interrupt ends the wait; heldBack must then be woken and finish within five seconds.
		waitingForAll.interrupt();
		heldBack.join(5000);
		assertFalse(heldBack.isAlive());
	}
	
	/**
	 * This polls without a limit, so the method's Timeout is what stops a thread that never waits.
	 */
	private static void waitUntilWaiting(Thread thread) throws InterruptedException {
		while (thread.getState() != Thread.State.WAITING)
			Thread.sleep(1);
	}
	
	@Test
	public void toDoListAndMergeIteratorHandOutEachItemOnce() throws Exception {
		// The duplicate "a" counts as a single item.
		ToDoList<String> toDoList = new ToDoList<>(List.of("a", "a"));
		String action = toDoList.reserveNext();
		assertEquals("a", action);
		// Dropping the reservation returns "a" to the list, so the next reserveNext hands it out
		// again.
		toDoList.removeReservation(action);
		toDoList.markAsDone(toDoList.reserveNext());
		assertTrue(toDoList.isDone());
		assertNull(toDoList.reserveNext());
		// Once the list is done, reserveNext gives null and marking "a" again throws.
		assertThrows(IllegalStateException.class, () -> toDoList.markAsDone("a"));
		
		List<Integer> merged = new ArrayList<>();
		// The empty middle list adds nothing; every element of the other lists comes out once.
		MergeIterator.create(List.of(1, 2), List.<Integer>of(), List.of(3)).forEachRemaining(merged::add);
		assertEquals(List.of(1, 2, 3), merged);
	}
}
