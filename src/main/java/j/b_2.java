package j;

public interface b_2 {
    /**
     * Default instance that ignores both arguments and always returns null.
     */
    b_2 a = new b_2() {
        public b0 a(j0 request, g0 blankResponse) {
            return null;
        }
    };
}
