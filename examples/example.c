#include "internal/products.h"
#pragma var "title"

/** Returns the number of products, at least one. */
int countProducts() {
    int count = getProductCount();
    if (count < 1) {
        return 1;
    }
    return count;
}

int main() {
    int total = countProducts();
    print(total);
    missing = 2;
    break;
}
