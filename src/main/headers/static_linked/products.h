/** Returns the number of products of the publication. */
int getProductCount();

/** Returns the name of the product at the index. */
char* getProductName(int index);
