package com.facebook.user.name;

import java.util.StringTokenizer;

/**
 * Name tokenizer.
 */
final class NameTokenizer extends StringTokenizer {
  /**
   * Only the first 10 non-delimiter tokens are kept, and the rest of the name is dropped.
   */
  final String[] tokens = new String[10];

  int tokenCount;

  int tokenIndex;

  private int commaMask;

  private int periodMask;

  /**
   * Constructs the tokenizer.
   *
   * @param name the name to extract tokens from.
   */
  public NameTokenizer(String name) {
    // Delimiters come back as tokens so spaces can be skipped and periods and commas recorded.
    super(name, " .,", true);

    while (hasMoreTokens() && tokenCount < tokens.length) {
      String nextToken = nextToken();
      if ((nextToken.length() > 0) && (nextToken.charAt(0) == ' ')) {
        // White space
        continue;
      }

      // Bit n marks a period or comma after token n. E.g. "Smith, J." gives tokens Smith and J,
      // commaMask 1 and periodMask 2. A leading period or comma is kept as a token.
      if ((tokenCount > 0) && (nextToken.charAt(0) == '.')) {
        // Period within string
        periodMask |= (1 << (tokenCount -1));
        continue;
      }

      if ((tokenCount > 0) && (nextToken.charAt(0) == ',')) {
        // Comma within string
        commaMask |= (1 << (tokenCount - 1));
        continue;
      }
      tokens[tokenCount++] = nextToken;
    }
  }
}
