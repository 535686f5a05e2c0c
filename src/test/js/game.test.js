const test = require('node:test');
const assert = require('node:assert');
const Game = require('../../main/assets/game.js');

// A game whose new tiles always go to the first empty cell and are 2s.
function game(cells) {
  const g = new Game(() => 0);
  g.cells = cells;
  g.score = 0;
  return g;
}

test('each tile merges once a move, merges add to the score and a tile is added', () => {
  const g = game([2, 2, 2, 2, 4, 4, 8, 0, 2, 0, 2, 4, 0, 0, 0, 0]);
  assert.strictEqual(g.move(3), true);
  assert.deepStrictEqual(g.cells, [4, 4, 2, 0, 8, 8, 0, 0, 4, 4, 0, 0, 0, 0, 0, 0]);
  assert.strictEqual(g.score, 4 + 4 + 8 + 4);
});

test('moves right, up and down slide toward their side', () => {
  const right = game([2, 2, 4, 0, ...Array(12).fill(0)]);
  right.move(1);
  assert.deepStrictEqual(right.cells.slice(0, 4), [2, 0, 4, 4]);
  const up = game([0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 2, 0, 0, 0]);
  up.move(0);
  assert.deepStrictEqual([up.cells[0], up.cells[4], up.cells[8], up.cells[12]], [4, 0, 0, 0]);
  const down = game([2, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]);
  down.move(2);
  assert.deepStrictEqual([down.cells[8], down.cells[12]], [2, 4]);
});

test('a move that changes nothing adds no tile and keeps the undo state', () => {
  const g = game([2, 4, 0, 0, ...Array(12).fill(0)]);
  g.previous = 'kept';
  assert.strictEqual(g.move(3), false);
  assert.deepStrictEqual(g.cells, [2, 4, 0, 0, ...Array(12).fill(0)]);
  assert.strictEqual(g.previous, 'kept');
});

test('undo restores the board and score before the last move, once', () => {
  const g = game([2, 2, 0, 0, ...Array(12).fill(0)]);
  g.move(3);
  g.undo();
  assert.deepStrictEqual(g.cells, [2, 2, 0, 0, ...Array(12).fill(0)]);
  assert.strictEqual(g.score, 0);
  assert.strictEqual(g.previous, null);
});

test('game over when the board is full and no neighbours match; maxTile is the biggest tile', () => {
  const full = game([2, 4, 2, 4, 4, 2, 4, 2, 2, 4, 2, 4, 4, 2, 4, 128]);
  assert.strictEqual(full.canMove(), false);
  assert.strictEqual(full.maxTile(), 128);
  full.cells[14] = 128;
  assert.strictEqual(full.canMove(), true);
});

test('a new game has two tiles of 2 or 4', () => {
  const tiles = new Game().cells.filter(Boolean);
  assert.strictEqual(tiles.length, 2);
  assert.ok(tiles.every(v => v === 2 || v === 4));
});
