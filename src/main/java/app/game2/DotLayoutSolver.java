package app.game2;

import java.util.ArrayList;
import java.util.Random;

/**
 * Dot layout generator.
 *
 * Given a list of group sizes it produces a square grid layout in which
 * every group is one orthogonally connected region of the requested size.
 *
 * Algorithm:
 *   1. All groups but the last two are seeded at a random candidate cell
 *      and grown with the candidate cells closest to the seed.
 *   2. The remaining empty area is split between the last two groups by
 *      flood fill.
 *   3. Validate: each region is one orthogonally-connected component
 *      whose size matches its group's requested size.
 *
 * Whenever a step fails, the layout is generated again with a fresh solver.
 */
public final class DotLayoutSolver
{
    /**
     * neighbors[i] starts as the orthogonal neighbors of cell i. removeFromNeighbors drops each
     * filled cell from its neighbors' lists, so during growth an empty cell's list holds only
     * empty neighbors.
     */
    public ArrayList<Integer>[] neighbors;
    public int[] labels; // the result grid
    /**
     * Flood fill state: 0 means unseen, 1 means on the current path, -1 means finished.
     */
    public int[] visited;
    /**
     * Set to -1 while a seed is chosen, so the candidate filter passes any cell. Otherwise it
     * holds the label of the region being grown.
     */
    public int currentLabel;
    public int[] groups; // label of the region last grown next to each cell

    /**
     * Counts the orthogonally connected cells that share node's label and marks them in visited. A
     * node that is already visited counts 0. Recursion depth can reach the component size.
     */
    public static int countConnected(int node, boolean[] visited, ArrayList<Integer>[] neighbors, int[] labels)
    {
        if (visited[node])
        {
            return 0;
        }
        visited[node] = true;

        int cellSize = 1;
        for (Integer neighbor : neighbors[node])
        {
            if (labels[neighbor] == labels[node])
            {
                cellSize += countConnected(neighbor, visited, neighbors, labels);
            }
        }
        return cellSize;
    }

    /**
     * Build a square grid for the given group sizes.
     *
     * @param  groups  group sizes, their sum should form a perfect square
     * @return flat grid (row-major), the group at index k is labeled k + 1
     */
    public final int[] generateLayout(int[] groups)
    {
        // A working copy, so a retry starts again from the original group sizes.
        int[] remaining = new int[groups.length];
        System.arraycopy(groups, 0, remaining, 0, groups.length);

        int totalCells = 0;
        for (int i = 0; i < remaining.length; i++)
        {
            totalCells += remaining[i];
        }
        // The sizes should sum to a perfect square; for example, 7 + 8 + 10 = 25 gives a 5x5 grid.
        int gridSize = (int) Math.sqrt(totalCells);
        int cellCount = gridSize * gridSize;
  
        this.labels = new int[cellCount];
        this.groups = new int[cellCount];
        
        this.neighbors = new ArrayList[cellCount];
        for (int i = 0; i < neighbors.length; i++)
        {
            neighbors[i] = new ArrayList<>();
            
            // x is the row and y the column.
            int x = i / gridSize;
            int y = i % gridSize;
            
            if( x != 0 ) neighbors[i].add(i - gridSize);
            if( x != gridSize-1 ) neighbors[i].add(i + gridSize);
            if( y != 0 ) neighbors[i].add(i - 1);
            if( y != gridSize-1 ) neighbors[i].add(i + 1);
        }

        // Only the groups before the last two are grown here; the last two split the empty area
        // that is left over.
        for (int i = 0; i < groups.length - 2; i++)
        {
            // -1 lifts the adjacency filter so the seed can be any candidate.
            currentLabel = -1;
            ArrayList<Integer> candidates = findCandidates(gridSize);
            
            int cell = candidates.get(new Random().nextInt( candidates.size() ));
            currentLabel = i + 1;
            labels[cell] = currentLabel;
            remaining[i]--;        
            removeFromNeighbors(cell);
            while(remaining[i] > 0)
            {
                // The candidate nearest the seed by Manhattan distance wins. On a tie, the one in
                // a closer row wins, so regions tend to grow along rows; for example, with the
                // seed at (2,2), (2,3) beats (3,2). The first candidate always replaces the start
                // value 16 through best == -1.
                int bestIndex = 16;
                int best = -1;
                for (Integer neighbor : findCandidates(gridSize))
                {
                    int cellX = cell / gridSize;
                    int cellY = cell % gridSize;
                    int neighX = neighbor / gridSize;
                    int neighY = neighbor % gridSize;
                    int distance = Math.abs( cellX - neighX) + Math.abs(cellY - neighY);
                    if( best == -1 || distance < bestIndex || ( distance == bestIndex && Math.abs( best / gridSize - cellX ) > Math.abs( neighX - cellX )))
                    {
                        best = neighbor;
                        bestIndex = distance;
                    }
                }
                
                // No empty cell next to the region can be taken without splitting the empty area,
                // so a fresh solver starts over.
                if( best == -1 )
                {
                    return new DotLayoutSolver().generateLayout(groups);
                }
                
                labels[best] = currentLabel;
                removeFromNeighbors(best);
                remaining[i]--;
            }
        }
        
        // Find the first cell which is not used yet
        int startCell = -1;
        for (int i = 0; i < labels.length; i++)
        {
            if( labels[i] == 0)
            {
                startCell = i;
                break;
            }
        }
        
        // The last two groups are generated via floodfill
        visited = new int[labels.length];
        // -1 means one of the last two sizes was matched and labeled. Any other value is the size
        // of the empty area and means no sub-region fitted.
        int result = assignLabels(startCell, 0, remaining);
        if (result != -1)
        {
            DotLayoutSolver alternativeSolver = new DotLayoutSolver();
            return alternativeSolver.generateLayout(groups);
        }

        // Cells still empty belong to whichever of the last two groups was not placed
        int lastLabel = groups.length;
        if (remaining[groups.length - 1] == 0)
        {
            lastLabel = groups.length - 1;
        }

        for (int i = 0; i < labels.length; i++)
        {
            if (labels[i] == 0)
            {
                labels[i] = lastLabel;
            }
        }
      
        // The neighbors field was pruned during growth, and validation needs every orthogonal
        // link, so adjacency is rebuilt here.
        int gridSize1 = (int) Math.sqrt(labels.length);
        int cellCount1 = gridSize1 * gridSize1;
        
        ArrayList<Integer>[] neighbors1 = new ArrayList[cellCount1];
        for (int i = 0; i < neighbors1.length; i++)
        {
            neighbors1[i] = new ArrayList<>();
            int x = i / gridSize1;
            int y = i % gridSize1;
            if( x != 0 ) neighbors1[i].add(i - gridSize1);
            if( x != gridSize1-1 ) neighbors1[i].add(i + gridSize1);
            if( y != 0 ) neighbors1[i].add(i - 1);
            if( y != gridSize1-1 ) neighbors1[i].add(i + 1);
        }
        
        // Each component must be as large as its whole group. A group split into two parts fails
        // on the first part's smaller count.
        boolean solved = true;
        
        boolean[] visited = new boolean[cellCount1];
        for (int i = 0; i < visited.length && solved; i++)
        {
            if( ! visited[i] )
            {
                // Every label is in 1..groups.length at this point, so labels[i] - 1 indexes the
                // requested size.
                if( countConnected(i, visited, neighbors1, labels) != groups[labels[i]-1])
                {
                    solved = false;
                }
            }
        }
        
        if( solved )
        {
            return this.labels;
        }
        return new DotLayoutSolver().generateLayout(groups);
    }

    /**
     * Collects empty cells whose removal keeps the empty area connected,
     * limited to cells next to the current region while a label is set.
     */
    public final ArrayList<Integer> findCandidates(int gridSize)
    {
        ArrayList<Integer> candidates = new ArrayList<>();
        int firstEmptyCell = -1;
        int startCell = -1;
        // The search prefers to start from an empty cell with a single empty neighbor; otherwise
        // the first empty cell is the root.
        for (int i = 0; i < gridSize * gridSize; i++)
        {
            if (labels[i] != 0)
            {
                continue;
            }
            if (firstEmptyCell == -1)
            {
                firstEmptyCell = i;
            }

            if (neighbors[i].size() == 1)
            {
                startCell = i;
                break;
            }
        }

        if (startCell == -1)
        {
            startCell = firstEmptyCell;
        }

        // Depth 0 marks a cell as unvisited, so the root starts at depth 1.
        int[] tarjan = new int[gridSize * gridSize];
        tarjan[startCell] = 1;
        findArticulation(startCell, -1, tarjan, candidates);
        // Nodes are added after their children, so a root that was added comes last. If it was not
        // added, it is offered here under the same label filter.
        if (candidates.size() == 0 || startCell != candidates.get(candidates.size() - 1))
        {
            if (currentLabel == -1 || groups[startCell] == currentLabel)
            {
                candidates.add(startCell);
            }
        }

        return candidates;
    }

    /**
     * Depth-first search over empty cells. It returns the smallest depth the subtree reaches
     * through a back edge. A node is added to articulationNodes when no explored child subtree
     * depends on it to stay connected, subject to the label filter.
     */
    public final int findArticulation(int node, int parent, int[] tarjan, ArrayList<Integer> articulationNodes)
    {
        int low = tarjan[node];

        // Cleared as soon as a child subtree cannot reach above this node
        boolean nonArticulatableNodeFound = true;

        if (!neighbors[node].isEmpty())
        {
            for (Integer neighbor : neighbors[node])
            {
                if (neighbor == parent)
                {
                    continue;
                }

                if (tarjan[neighbor] != 0)
                {
                    low = Math.min(low, tarjan[neighbor]);
                }
                else
                {
                    tarjan[neighbor] = tarjan[node] + 1;
                    int cherries = findArticulation(neighbor, node, tarjan, articulationNodes);
                    // The child subtree cannot reach above this node, so removing the node would
                    // split the empty area. The remaining children are not explored.
                    if (cherries >= tarjan[node])
                    {
                        nonArticulatableNodeFound = false;
                        low = Math.min(low, cherries);
                        break;
                    }
                    else
                    {
                        low = Math.min(low, cherries);
                    }
                }
            }
        }

        // A cell with one empty neighbor never splits the area, so it stays a candidate.
        if (!nonArticulatableNodeFound && neighbors[node].size() == 1)
        {
            nonArticulatableNodeFound = true;
        }

        // While a region grows, only cells bordering that region qualify.
        if (nonArticulatableNodeFound && (currentLabel == -1 || groups[node] == currentLabel))
        {
            articulationNodes.add(node);
        }

        return low;
    }

    /**
     * Called after a cell is filled. It marks the cell's neighbors as bordering currentLabel and
     * removes the cell from their lists; the cell's own list stays unchanged.
     */
    public final void removeFromNeighbors(int cell)
    {
        if( ! neighbors[cell].isEmpty() )
        {
            for (Integer neighbor : neighbors[cell])
            {
                groups[neighbor] = currentLabel;
                for (int i = 0; i < neighbors[neighbor].size(); i++)
                {
                    if( neighbors[neighbor].get(i) == cell )
                    {
                        neighbors[neighbor].remove(i);
                        break;
                    }            
                }
            }
        }
    }
    
    /**
     * Recursive floodfill. With label 0 it measures the connected empty
     * region; the first sub-region whose size matches one of the last two
     * groups gets that group's label and -1 is returned. Otherwise the
     * region size is returned. With any other label it relabels the
     * already visited connected cells.
     * @param   start           start cell
     * @param   label           label to assign
     * @param   groups          the remaining group sizes
     */
    public final int assignLabels(int start, int label, int[] groups)
    {
        // The label of the last group; the second to last group's label is one less.
        int neighboursSet = groups.length;
        this.visited[start] = 1;
        this.labels[start] = label;
        int labelSize = 1;

        if (!neighbors[start].isEmpty())
        {
            for (Integer neighbor : neighbors[start])
            {
                // Measuring mode walks unseen cells. Labeling mode walks cells that measuring has
                // already finished (visited -1).
                if (label == 0)
                {
                    if (this.visited[neighbor] == 0)
                    {
                        int subLabelSize = assignLabels(neighbor, 0, groups);
                        if (subLabelSize == -1)
                        {
                            return -1;
                        }

                        // The last group is checked first, so when both sizes are equal the
                        // sub-region gets the last label.
                        if (subLabelSize == groups[groups.length - 1])
                        {
                            // The sub-region fits the last group
                            this.assignLabels(neighbor, neighboursSet, groups);
                            groups[groups.length - 1] = 0;
                            return -1;
                        }

                        if (subLabelSize == groups[groups.length - 2])
                        {
                            // The sub-region fits the second to last group
                            this.assignLabels(neighbor, neighboursSet - 1, groups);
                            groups[groups.length - 2] = 0;
                            return -1;
                        }

                        labelSize += subLabelSize;
                    }
                }
                else
                {
                    if (this.visited[neighbor] == -1)
                    {
                        this.assignLabels(neighbor, label, groups);
                    }
                }

            }
        }
        // Labeling mode relies on this -1.
        this.visited[start] = -1;
        return labelSize;
    }

}
