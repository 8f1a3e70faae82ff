package com.fintech.receipt.depository;

import com.fintech.receipt.BackendTest;

/** BackendTest plus a check of the form fields of a request, whatever their order. */
public abstract class DepositoryTest extends BackendTest {

    /** Whether a request to the path was sent with all the given field=value pairs. */
    protected boolean sent(String path, String... fields) {
        for (String line : requests().split("\n")) {
            if (!line.contains(" /api/" + path + " {")) {
                continue;
            }
            String form = line.substring(line.indexOf('{') + 1, line.lastIndexOf('}'));
            java.util.List<String> pairs = java.util.Arrays.asList(form.split(", "));
            if (pairs.containsAll(java.util.Arrays.asList(fields))) {
                return true;
            }
        }
        return false;
    }
}
