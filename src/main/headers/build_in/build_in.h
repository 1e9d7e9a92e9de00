/** Prints the text to the output. */
void print(char* text);

/** Returns the number of characters of the text. */
int strlen(char* text);

/** Returns the square root of the value. */
float sqrt(float value);
