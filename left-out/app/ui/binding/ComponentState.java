// Parts of app/ui/binding/ComponentState.java that are library internals merged into this holder (Ticker's column
// manager over com.robinhood.ticker internals, a dependency graph and pools over collection/cache classes that exist in no
// library): they cannot compile against the real libraries and no caller uses them (BrowserFragment and MainLayoutBinding
// only build it from views and read its four fields), so they stay out of the build, kept here as in the first commit.
// ---- app/ui/binding/ComponentState.java, first-commit lines 13-21
import anim.Interpolators;
import cache.BoundedCache;
import cache.Bucket;
import collection.ArrayMap;
import collection.ArrayMap2;
import collection.LongSparseArray;
import lists.ListSource;
import lists.ListTarget;
import provider.ItemProvider;
// ---- app/ui/binding/ComponentState.java, first-commit lines 39-81
    /**
     * Mode 3 sets up the dependency graph used by addNode and visit. Mode 4 uses map and
     * sparse-array containers. Any other mode uses BoundedCache slots and a 0x20-slot Bucket
     * array.
     */
    public ComponentState(int mode) {
        // The mode picks the container kinds for all four fields. Later methods cast these fields
        // to one kind, so only mode 3 gives addNode and visit the ArrayMap2 they cast dependencies
        // to.
        if(mode != 3) {
            if(mode != 4) {
                // Every mode other than 3 and 4, including 0 and negative values, lands in this
                // branch.
                tickers = new BoundedCache(0x100, 0);
                dependencies = new BoundedCache(0x100, 0);
                ordered = new BoundedCache(0x100, 0);
                visited = new Bucket[0x20];
            }
            else {
                tickers = new ArrayMap();
                dependencies = new SparseArray();
                ordered = new LongSparseArray(10);
                visited = new ArrayMap();
            }
        }
        else {
            // In mode 3 the dependency map starts empty. Nodes enter only through addNode, or
            // through whatever puts edge lists into the map.
            tickers = new BoundedCache(10, 1);
            dependencies = new ArrayMap2();
            ordered = new ArrayList();
            visited = new HashSet();
        }
    }

    /**
     * This is the only constructor that makes tickers an ArrayList, as measureTotalWidth,
     * snapshotValues and applyProgress require. ordered and visited stay null.
     */
    public ComponentState(com.robinhood.ticker.c_2 metrics) {
        // tickers starts empty, so measureTotalWidth returns 0.0 and the other two loops do
        // nothing until entries are added. The list is never filled in the code here.
        tickers = new ArrayList();
        dependencies = metrics;
    }

    /**
     * The four arguments are stored in order. getItems and fillInto cast tickers to ItemProvider,
     * so they work only when firstSource is one.
     */
    public ComponentState(ListSource firstSource, ListSource secondSource, ListTarget firstTarget, ListTarget secondTarget) {
        tickers = firstSource;
        dependencies = secondSource;
        ordered = firstTarget;
        visited = secondTarget;
    }
// ---- app/ui/binding/ComponentState.java, first-commit lines 98-198
    public void addNode(Object obj) {
        // Put only when absent, so a node's existing edge list is not replaced by null. A null
        // value means the node has no edges.
        if(!(((ArrayMap2) dependencies).indexOfKey(obj) >= 0)) {
            ((ArrayMap2) dependencies).put(obj, null);
        }
    }

    // Depth-first walk that appends each node after its dependencies; a node met again while still open means a cycle.
    public void visit(Object obj, ArrayList result, HashSet visiting) {
        // Nodes already emitted are skipped, so a shared dependency appears only once in result.
        if(result.contains(obj)) {
            return;
        }
        if(!visiting.contains(obj)) {
            visiting.add(obj);
            // A node with no entry and a node stored with null both come back as null here, so
            // both are treated as having no dependencies.
            ArrayList<Object> edges = (ArrayList<Object>) ((ArrayMap2) dependencies).getOrDefault(obj, null);
            if(edges != null) {
                // Example: A has edge B and B has edge C. visit(A) enters B, then C, so result
                // becomes [C, B, A]. If C had edge A, A would still be in visiting and the call
                // would throw.
                int size = edges.size();

                for(int index = 0; index < size; index++) {
                    visit(edges.get(index), result, visiting);
                }
            }

            // Removed from visiting before being added to result, so a later path can reach this
            // node without tripping the cycle check.
            visiting.remove(obj);
            result.add(obj);
        }
        else {
            // The throw skips visiting.remove for every open node on the current path, so the
            // caller's set keeps those nodes afterwards.
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
    }

    /**
     * On each ticker, a() runs before l is read, and the l values are summed in list order. An
     * empty list returns 0.0.
     */
    public float measureTotalWidth() {
        int size = ((ArrayList<com.robinhood.ticker.b_2>) tickers).size();
        float total = 0.0F;

        for(int index = 0; index < size; index++) {
            com.robinhood.ticker.b_2 ticker = ((ArrayList<com.robinhood.ticker.b_2>) tickers).get(index);
            ticker.a();
            total += ticker.l;
        }

        return total;
    }

    public ArrayList getItems() {
        ArrayList arrayList = (ArrayList) ((ItemProvider) tickers).getList();
        // A null list gives a fresh empty list on each call. It is not stored back on the
        // provider.
        if(arrayList == null) {
            arrayList = new ArrayList<Object>();
        }
        return arrayList;
    }

    /**
     * a() runs before each copy, so n takes the value of l as it is after that call.
     */
    public void snapshotValues() {
        int size = ((ArrayList<com.robinhood.ticker.b_2>) tickers).size();

        for(int index = 0; index < size; index++) {
            com.robinhood.ticker.b_2 ticker = ((ArrayList<com.robinhood.ticker.b_2>) tickers).get(index);
            ticker.a();
            ticker.n = ticker.l;
        }

    }

    public void fillInto(ArrayList target) {
        // Cleared first so target ends up holding only the provider's items.
        target.clear();
        ((ItemProvider) tickers).collectInto(target);
    }

    /**
     * The reset below runs only when progress is exactly 1.0F. A float that falls just short of
     * it, such as 0.9999F, does not trigger it.
     */
    public void applyProgress(float progress) {
        int size = ((ArrayList<com.robinhood.ticker.b_2>) tickers).size();

        for(int index = 0; index < size; index++) {
            com.robinhood.ticker.b_2 ticker = ((ArrayList<com.robinhood.ticker.b_2>) tickers).get(index);
            // At progress 1.0 these fields are reset before this frame's position math.
            if(progress == 1.0F) {
                ticker.c = ticker.d;
                ticker.o = 0.0F;
                ticker.p = 0.0F;
            }

            // If unit is 0, then offset is 0 * distance * progress / 0, which is NaN. (int) NaN is
            // 0, so steps is 0 and position comes out NaN.
            float unit = ticker.b.c;
            float distance = Math.abs(ticker.g - ticker.f);
            // unit cancels out, so offset is distance * progress. For example, distance 5 at
            // progress 0.5 gives offset 2.5, steps 2, and 0.5 left for the fractional position.
            float offset = unit * distance * progress / unit;
            int steps = (int)offset;
            // At progress 0 position equals p. At progress 1, p was just set to 0, so only the
            // fraction term remains. With distance 5, offset is 5, steps is 5 and the fraction is
            // 0, so position is 0.
            float position = (1.0F - progress) * ticker.p + (offset - steps) * unit * ticker.q;
            ticker.i = position;
            // Example: with f 2, q 1 and steps 2, h becomes 4. With q -1, h becomes 0.
            ticker.h = ticker.f + steps * ticker.q;
            ticker.j = unit;
            // The last argument repeats k, which is also the second argument.
            ticker.l = Interpolators.interpolate(ticker.m, ticker.k, progress, ticker.k);
        }

    }
