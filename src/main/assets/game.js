/*
 * The rules of 2048 on a 4x4 board. move(direction) takes 0 up, 1 right, 2 down, 3 left, as
 * HomeView.playMove codes them; the state before the last move is kept for undo.
 */
function Game(random) {
  this.random = random || Math.random;
  this.reset();
}

Game.prototype.reset = function () {
  this.cells = [0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0];
  this.score = 0;
  this.previous = null;
  this.spawn();
  this.spawn();
};

// Puts a 2 (or, one time in ten, a 4) on a random empty cell.
Game.prototype.spawn = function () {
  var empty = [];
  for (var i = 0; i < 16; i++) {
    if (!this.cells[i]) empty.push(i);
  }
  if (empty.length) {
    var cell = empty[Math.floor(this.random() * empty.length)];
    this.cells[cell] = this.random() < 0.9 ? 2 : 4;
  }
};

// The cells of row or column i, the first one on the side the tiles move to.
function line(direction, i) {
  var step = direction % 2 ? 1 : 4;
  var first = direction % 2 ? 4 * i : i;
  var cells = [first, first + step, first + 2 * step, first + 3 * step];
  return direction === 1 || direction === 2 ? cells.reverse() : cells;
}

// Slides and merges the tiles; each tile merges once a move. Returns whether anything moved.
Game.prototype.move = function (direction) {
  var before = { cells: this.cells.slice(), score: this.score };
  var moved = false;
  for (var i = 0; i < 4; i++) {
    var cells = line(direction, i);
    var values = cells.map(function (c) { return this.cells[c]; }, this).filter(Boolean);
    var merged = [];
    for (var k = 0; k < values.length; k++) {
      if (values[k] === values[k + 1]) {
        merged.push(values[k] * 2);
        this.score += values[k] * 2;
        k++;
      } else {
        merged.push(values[k]);
      }
    }
    cells.forEach(function (c, n) {
      var value = merged[n] || 0;
      if (this.cells[c] !== value) moved = true;
      this.cells[c] = value;
    }, this);
  }
  if (moved) {
    this.previous = before;
    this.spawn();
  }
  return moved;
};

Game.prototype.undo = function () {
  if (this.previous) {
    this.cells = this.previous.cells;
    this.score = this.previous.score;
    this.previous = null;
  }
};

Game.prototype.canMove = function () {
  for (var i = 0; i < 16; i++) {
    var v = this.cells[i];
    if (!v || (i % 4 < 3 && v === this.cells[i + 1]) || (i < 12 && v === this.cells[i + 4])) return true;
  }
  return false;
};

Game.prototype.maxTile = function () {
  return Math.max.apply(null, this.cells);
};

if (typeof module !== 'undefined') module.exports = Game;
