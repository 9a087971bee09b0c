/*
 * Table of 30 symbol versions, 24 square and 6 rectangular, each giving the symbol size, the data
 * region size and the error-correction block layout. getVersionForDimensions finds the entry that
 * matches a measured row and column count. The constructor derives each version's total codeword
 * count from its blocks. EcBlocks holds one error-correction count shared by one or two EcBlock
 * groups, each a number of blocks with the same data length.
 */
package unnamed;

import com.google.zxing.FormatException;

public final class SymbolVersion {

    /**
     * Built once when the class loads; lookups scan it in version order.
     */
    private static final SymbolVersion[] VERSIONS = createVersions();
    private final int versionNumber;
    private final int symbolWidth;
    private final int symbolHeight;
    private final int dataRegionWidth;
    private final int dataRegionHeight;
    private final SymbolVersion.EcBlocks ecBlocks;
    private final int totalCodewords;

    private SymbolVersion(int versionNumber, int symbolWidth, int symbolHeight, int dataRegionWidth, int dataRegionHeight, SymbolVersion.EcBlocks ecBlocks) {
        this.versionNumber = versionNumber;
        this.symbolWidth = symbolWidth;
        this.symbolHeight = symbolHeight;
        this.dataRegionWidth = dataRegionWidth;
        this.dataRegionHeight = dataRegionHeight;
        this.ecBlocks = ecBlocks;
        int total = 0;
        // Every block in every group carries this same number of error-correction codewords.
        int ecCodewords = ecBlocks.getEcCodewordsPerBlock();

        for (SymbolVersion.EcBlock ecBlock : ecBlocks.getBlocks()) {
            // The total sums count * (data + ec) per group: version 1 gives 1 * (3 + 5) = 8, and
            // version 24 gives 8 * (156 + 62) + 2 * (155 + 62) = 2178.
            total += ecBlock.getCount() * (ecBlock.getDataCodewordsPerBlock() + ecCodewords);
        }

        this.totalCodewords = total;
    }

    /**
     * Arguments are version number, symbol width and height, data region width and height, then ec
     * codewords per block and (block count, data codewords per block). Versions 1-24 are square
     * and 25-30 are rectangular.
     */
    private static SymbolVersion[] createVersions() {
        return new SymbolVersion[]{
                new SymbolVersion(1, 10, 10, 8, 8, new SymbolVersion.EcBlocks(5, new SymbolVersion.EcBlock(1, 3))),
                new SymbolVersion(2, 12, 12, 10, 10, new SymbolVersion.EcBlocks(7, new SymbolVersion.EcBlock(1, 5))),
                new SymbolVersion(3, 14, 14, 12, 12, new SymbolVersion.EcBlocks(10, new SymbolVersion.EcBlock(1, 8))),
                new SymbolVersion(4, 16, 16, 14, 14, new SymbolVersion.EcBlocks(12, new SymbolVersion.EcBlock(1, 12))),
                new SymbolVersion(5, 18, 18, 16, 16, new SymbolVersion.EcBlocks(14, new SymbolVersion.EcBlock(1, 18))),
                new SymbolVersion(6, 20, 20, 18, 18, new SymbolVersion.EcBlocks(18, new SymbolVersion.EcBlock(1, 22))),
                new SymbolVersion(7, 22, 22, 20, 20, new SymbolVersion.EcBlocks(20, new SymbolVersion.EcBlock(1, 30))),
                new SymbolVersion(8, 24, 24, 22, 22, new SymbolVersion.EcBlocks(24, new SymbolVersion.EcBlock(1, 36))),
                new SymbolVersion(9, 26, 26, 24, 24, new SymbolVersion.EcBlocks(28, new SymbolVersion.EcBlock(1, 44))),
                new SymbolVersion(10, 32, 32, 14, 14, new SymbolVersion.EcBlocks(36, new SymbolVersion.EcBlock(1, 62))),
                new SymbolVersion(11, 36, 36, 16, 16, new SymbolVersion.EcBlocks(42, new SymbolVersion.EcBlock(1, 86))),
                new SymbolVersion(12, 40, 40, 18, 18, new SymbolVersion.EcBlocks(48, new SymbolVersion.EcBlock(1, 114))),
                new SymbolVersion(13, 44, 44, 20, 20, new SymbolVersion.EcBlocks(56, new SymbolVersion.EcBlock(1, 144))),
                new SymbolVersion(14, 48, 48, 22, 22, new SymbolVersion.EcBlocks(68, new SymbolVersion.EcBlock(1, 174))),
                new SymbolVersion(15, 52, 52, 24, 24, new SymbolVersion.EcBlocks(42, new SymbolVersion.EcBlock(2, 102))),
                new SymbolVersion(16, 64, 64, 14, 14, new SymbolVersion.EcBlocks(56, new SymbolVersion.EcBlock(2, 140))),
                new SymbolVersion(17, 72, 72, 16, 16, new SymbolVersion.EcBlocks(36, new SymbolVersion.EcBlock(4, 92))),
                new SymbolVersion(18, 80, 80, 18, 18, new SymbolVersion.EcBlocks(48, new SymbolVersion.EcBlock(4, 114))),
                new SymbolVersion(19, 88, 88, 20, 20, new SymbolVersion.EcBlocks(56, new SymbolVersion.EcBlock(4, 144))),
                new SymbolVersion(20, 96, 96, 22, 22, new SymbolVersion.EcBlocks(68, new SymbolVersion.EcBlock(4, 174))),
                new SymbolVersion(21, 104, 104, 24, 24, new SymbolVersion.EcBlocks(56, new SymbolVersion.EcBlock(6, 136))),
                new SymbolVersion(22, 120, 120, 18, 18, new SymbolVersion.EcBlocks(68, new SymbolVersion.EcBlock(6, 175))),
                new SymbolVersion(23, 132, 132, 20, 20, new SymbolVersion.EcBlocks(62, new SymbolVersion.EcBlock(8, 163))),
                new SymbolVersion(24, 144, 144, 22, 22, new SymbolVersion.EcBlocks(62, new SymbolVersion.EcBlock(8, 156), new SymbolVersion.EcBlock(2, 155))),
                new SymbolVersion(25, 8, 18, 6, 16, new SymbolVersion.EcBlocks(7, new SymbolVersion.EcBlock(1, 5))),
                new SymbolVersion(26, 8, 32, 6, 14, new SymbolVersion.EcBlocks(11, new SymbolVersion.EcBlock(1, 10))),
                new SymbolVersion(27, 12, 26, 10, 24, new SymbolVersion.EcBlocks(14, new SymbolVersion.EcBlock(1, 16))),
                new SymbolVersion(28, 12, 36, 10, 16, new SymbolVersion.EcBlocks(18, new SymbolVersion.EcBlock(1, 22))),
                new SymbolVersion(29, 16, 36, 14, 16, new SymbolVersion.EcBlocks(24, new SymbolVersion.EcBlock(1, 32))),
                new SymbolVersion(30, 16, 48, 14, 22, new SymbolVersion.EcBlocks(28, new SymbolVersion.EcBlock(1, 49)))};
    }

    public static SymbolVersion getVersionForDimensions(int numRows, int numColumns) throws FormatException {
        // Odd sizes are rejected without searching.
        if ((numRows & 1) == 0 && (numColumns & 1) == 0) {
            for (SymbolVersion version : VERSIONS) {
                // numRows is matched against symbolWidth and numColumns against symbolHeight, so 8
                // rows and 18 columns finds version 25, while 18 rows and 8 columns finds nothing.
                if (version.symbolWidth == numRows && version.symbolHeight == numColumns) {
                    return version;
                }
            }

            // Even sizes absent from the table, such as 28 x 28, also fail.
            throw FormatException.getFormatInstance();
        } else {
            throw FormatException.getFormatInstance();
        }
    }

    public int getDataRegionHeight() {
        return this.dataRegionHeight;
    }

    public int getDataRegionWidth() {
        return this.dataRegionWidth;
    }

    /**
     * Package-private, so only code in this package reads the block layout.
     */
    EcBlocks getEcBlocks() {
        return this.ecBlocks;
    }

    public int getSymbolHeight() {
        return this.symbolHeight;
    }

    public int getSymbolWidth() {
        return this.symbolWidth;
    }

    public int getTotalCodewords() {
        // Precomputed in the constructor as data plus error-correction codewords across all
        // blocks.
        return this.totalCodewords;
    }

    public int getVersionNumber() {
        return this.versionNumber;
    }

    @Override
    public String toString() {
        // Prints only the version number, for example "25".
        return String.valueOf(this.versionNumber);
    }

    /**
     * One group of blocks that share a data codeword count.
     */
    static final class EcBlock {
        private final int count;
        private final int dataCodewords;

        int getCount() {
            return this.count;
        }

        int getDataCodewordsPerBlock() {
            return this.dataCodewords;
        }

        private EcBlock(int count, int dataCodewords) {
            this.count = count;
            this.dataCodewords = dataCodewords;
        }
    }

    /**
     * Error-correction codewords per block plus one or two block groups; only version 24 uses two.
     */
    static final class EcBlocks {
        private final int ecCodewordsPerBlock;
        private final SymbolVersion.EcBlock[] blocks;

        SymbolVersion.EcBlock[] getBlocks() {
            return this.blocks;
        }

        int getEcCodewordsPerBlock() {
            return this.ecCodewordsPerBlock;
        }

        private EcBlocks(int ecCodewordsPerBlock, SymbolVersion.EcBlock ecBlock) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.blocks = new SymbolVersion.EcBlock[]{ecBlock};
        }

        private EcBlocks(int ecCodewordsPerBlock, SymbolVersion.EcBlock ecBlock1, SymbolVersion.EcBlock ecBlock2) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.blocks = new SymbolVersion.EcBlock[]{ecBlock1, ecBlock2};
        }
    }
}
