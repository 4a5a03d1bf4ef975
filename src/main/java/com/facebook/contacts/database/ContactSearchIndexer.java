/*
 * Generates search terms for a contact's name. Words are normalized, and every ordering of up to
 * four words is added both dot-joined and concatenated. Further keys come from the name formatter,
 * and type 5 adds a Hangul initials key. Terms accumulate in one set across calls to index and
 * addAll until read through getIndexedTerms. The buffer, word array and set are per-instance state
 * with no locking, and getInstance builds a fresh indexer on each call.
 */
package com.facebook.contacts.database;

import com.facebook.inject.Injectable;
import com.facebook.user.name.CollatorNameNormalizer;
import com.facebook.user.name.NameFormatterProvider;
import com.facebook.user.name.NameNormalizer;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

public class ContactSearchIndexer {
    private static final Class<?> TAG;
    private static int[] compatToJamoIndex;
    private static int jamoTableEntryCount;
    private final StringBuilder buffer;
    private final Set<String> indexedTerms;
    private final NameNormalizer normalizer;
    private final NameFormatterProvider tokenIndexer;
    private String[] words;

    @Inject
    public ContactSearchIndexer(NameNormalizer normalizer, NameFormatterProvider tokenIndexer) {
        this.buffer = new StringBuilder();
        this.words = null;
        this.normalizer = normalizer;
        this.tokenIndexer = tokenIndexer;
        this.indexedTerms = Sets.newHashSet();
    }

    public static ContactSearchIndexer getInstance(Injectable injectable) {
        return createFromInjector(injectable);
    }

    /**
     * Concatenates the first wordCount words with no separator, e.g. [ann, lee] gives annlee.
     */
    private void addFullPrefix(int wordCount) {
        this.buffer.setLength(0);
        for (int i = 0; i < wordCount; i++) {
            this.buffer.append(this.words[i]);
        }
        this.indexedTerms.add(this.buffer.toString());
    }

    /**
     * Adds the dot-joined form, e.g. ann.lee, then reuses the buffer for the concatenated form, so
     * each call contributes two terms.
     */
    private void addJoinedPrefix(int wordCount) {
        this.buffer.setLength(0);
        for (int i = 0; i < wordCount; i++) {
            if (i != 0) {
                this.buffer.append('.');
            }
            this.buffer.append(this.words[i]);
        }
        this.indexedTerms.add(this.buffer.toString());
        addFullPrefix(wordCount);
    }

    // Builds a key from the leading consonants of Hangul syllables and compatibility jamo, skipping spaces.
    private void addInitialsKey(String name) {
        int count = 0;
        int len = name.length();
        this.buffer.setLength(0);
        int idx = 0;
        while (true) {
            int nextIdx = idx + 1;
            int c = name.codePointAt(idx);
            if (c != 32) {
                // A code point outside the leading-consonant jamo range, the compatibility jamo
                // block or the syllable block ends the key at that point.
                if (c < 4352 || (c > 4370 && c < 12593) || (c > 12622 && c < 44032) || c > 55203) {
                    break;
                }
                if (c >= 44032) {
                    // Each syllable's leading consonant spans 588 consecutive code points; e.g.
                    // 44032 gives 0 / 588 + 4352 = 4352, and 44620 gives 588 / 588 + 4352 = 4353.
                    c = ((c - 44032) / 588) + 4352;
                } else if (c >= 12593) {
                    // Compatibility jamo past the 30-entry table, or with a zero entry in it, also
                    // end the key.
                    if (c - 12593 >= jamoTableEntryCount) {
                        break;
                    }
                    c = compatToJamoIndex[c - 12593];
                    if (c == 0) {
                        break;
                    }
                }
                this.buffer.appendCodePoint(c);
                count++;
            }
            if (nextIdx >= len) {
                break;
            }
            idx = nextIdx;
        }
        // Keys of a single character are not indexed.
        if (count > 1) {
            this.indexedTerms.add(normalize(this.buffer.toString()));
        }
    }

    private void addFromIterator(String name, int flags) {
        Iterator<String> keyIterator = this.tokenIndexer.getSearchKeys(name, flags);
        // A null iterator adds no terms.
        if (keyIterator != null) {
            while (keyIterator.hasNext()) {
                this.indexedTerms.add(normalize((String) keyIterator.next()));
            }
        }
    }

    // Indexes every ordering of words[offset..i), swapping in place and restoring afterwards.
    private void permuteWords(int offset, int i, boolean skipId) {
        // At the base case every position is filled, so the current ordering is added; for three
        // words this runs 3! = 6 times, giving up to 12 terms.
        if (offset == i) {
            addJoinedPrefix(i);
            return;
        }
        String str = this.words[offset];
        int j = offset;
        while (j < i) {
            this.words[offset] = this.words[j];
            this.words[j] = str;
            permuteWords(offset + 1, i, skipId && j == offset);
            // Swapping back restores the array, so the next j starts from the same ordering.
            this.words[j] = this.words[offset];
            this.words[offset] = str;
            j++;
        }
    }

    private void indexIfTypeMatches(String contactId, int type) {
        if (type == 5) {
            addInitialsKey(contactId);
        }
    }

    private String normalize(String name) {
        return this.normalizer.normalize(name);
    }

    public static Provider<ContactSearchIndexer> getProvider(Injectable injectable) {
        return new ContactSearchIndexerProvider(injectable);
    }

    private static ContactSearchIndexer createFromInjector(Injectable injectable) {
        return new ContactSearchIndexer((NameNormalizer) CollatorNameNormalizer.getInstance(injectable),
                (NameFormatterProvider) NameFormatterProvider.getInstance(injectable));
    }

    static {
        TAG = ContactSearchIndexer.class;
        jamoTableEntryCount = 30;
        compatToJamoIndex = new int[]{4352, 4353, 0, 4354, 0, 0, 4355, 4356, 4357, 0, 0, 0, 0, 0, 0, 0, 4358, 4359, 4360, 0, 4361, 4362, 4363, 4364, 4365, 4366, 4367, 4368, 4369, 4370};
    }

    public final Set<String> getIndexedTerms() {
        return this.indexedTerms;
    }

    public final void addAll(ImmutableList<String> names) {
        Iterator<String> it = names.iterator();
        while (it.hasNext()) {
            this.indexedTerms.add(normalize((String) it.next()));
        }
    }

    /**
     * The caller's array is itself normalized and reordered, because the indexer keeps and mutates
     * that same array.
     */
    public final void index(String contactId, String[] words, int type) {
        int nWords = words.length;
        this.words = words;
        for (int i = 0; i < this.words.length; i++) {
            this.words[i] = normalize(this.words[i]);
        }
        // With more than four words only the four longest are permuted.
        boolean tooManyWords = nWords > 4;
        if (tooManyWords) {
            // Before sorting, the full name is indexed with all of its words in their given order.
            addJoinedPrefix(nWords);
            Arrays.sort(this.words, 0, nWords, new LengthDescendingComparator(this));
            String firstWord = this.words[0];
            // After the length sort, each word beyond the four longest takes the first slot in
            // turn; with six words, the fifth and sixth longest each appear in a concatenation
            // with the second to fourth longest.
            for (int i2 = 4; i2 < nWords; i2++) {
                this.words[0] = this.words[i2];
                addFullPrefix(4);
            }
            // Restoring the longest word before permuting keeps it among the four permuted words.
            this.words[0] = firstWord;
            nWords = 4;
        }
        permuteWords(0, nWords, !tooManyWords);
        addFromIterator(contactId, type);
        indexIfTypeMatches(contactId, type);
    }
}
