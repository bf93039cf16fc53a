/*
 * Building has to follow an order. createRoot comes first and also empties the node index, then
 * each addYesNode or addNoNode call follows its parent's, because parents are found by id in
 * nodes. After setMap supplies the features, queryBinTree walks the tree and leaves the result for
 * getFinalNode.
 */
package com.example.core.predictiveanalysis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A binary decision tree over a child's features. Each inner node tests one feature of map: when
 * the feature's value is one of the node's values the walk goes to the yes child, otherwise to the
 * no child. A node without the child to go to ends the walk (leaves are the nodes named "YES" or
 * "NO" with no values); finalNode is where the walk ended and its highRiskProb the prediction.
 */
public class DecisionTree {

    /** One node: its id, the feature it tests, the values that send the walk to yes, and the
     * probability of a high risk of defaulting at this node. */
    public static class Node {
        private final int id;
        private final String feature;
        private final List<String> values;
        private final float highRiskProb;
        private Node yesNode;
        private Node noNode;

        Node(int id, String feature, List<String> values, float highRiskProb) {
            this.id = id;
            this.feature = feature;
            this.values = values;
            this.highRiskProb = highRiskProb;
        }

        public int getId() {
            return id;
        }

        public String getFeature() {
            return feature;
        }

        public List<String> getValues() {
            return values;
        }

        public float getHighRiskProb() {
            return highRiskProb;
        }
    }

    private Node root;
    /**
     * Maps ids to nodes and is used only to find parents while building; a repeated id replaces
     * the earlier entry, so later children attach to the newer node.
     */
    private final Map<Integer, Node> nodes = new HashMap<>();
    private Map<String, String> map = new HashMap<>();
    private Node finalNode;

    public DecisionTree() {
    }

    public void createRoot(int id, String feature, List<String> values, float highRiskProb) {
        root = new Node(id, feature, values, highRiskProb);
        nodes.clear();
        nodes.put(id, root);
    }

    /** Adds the child taken when the parent's test matches; ignored when there is no such parent. */
    public void addYesNode(int parentId, int id, String feature, List<String> values, float highRiskProb) {
        Node parent = nodes.get(parentId);
        if (parent != null) {
            // A second call for the same parent replaces its yes child; the old node stays in
            // nodes and can still take children, but the walk no longer reaches it.
            parent.yesNode = new Node(id, feature, values, highRiskProb);
            nodes.put(id, parent.yesNode);
        }
    }

    /** Adds the child taken when the parent's test does not match. */
    public void addNoNode(int parentId, int id, String feature, List<String> values, float highRiskProb) {
        Node parent = nodes.get(parentId);
        if (parent != null) {
            parent.noNode = new Node(id, feature, values, highRiskProb);
            nodes.put(id, parent.noNode);
        }
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public Node getFinalNode() {
        return finalNode;
    }

    /** Walks from the root with the features in map and keeps the node it ends at. */
    public void queryBinTree() {
        Node node = root;
        // Cleared first, so a tree with no root leaves finalNode null instead of an earlier
        // result.
        finalNode = null;
        while (node != null) {
            finalNode = node;
            // A node with no values stops the walk there even if it has children.
            if (node.values == null) {
                break;
            }
            // A null map or a feature missing from it gives null, which always takes the no
            // branch.
            String value = map == null ? null : map.get(node.feature);
            // Example: for a node whose values are [A, B], a map value of A goes to yesNode, while
            // C or a missing value goes to noNode.
            node = value != null && node.values.contains(value) ? node.yesNode : node.noNode;
        }
    }
}
